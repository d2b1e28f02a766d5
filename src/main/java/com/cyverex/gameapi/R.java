package com.cyverex.gameapi;

public final class R {
    public static final class drawable {
        public static final int com_ray_close=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int sample_yuanbao=0x7f020096;
    }
    public static final class string {
        public static final int app_name=0x7f040070;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060007;
        public static final int AppTheme=0x7f060008;
    }
}
