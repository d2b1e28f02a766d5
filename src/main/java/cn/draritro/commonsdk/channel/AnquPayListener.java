/*
 * Maps Anqu payment results onto callBack charge codes: 0 stays 0, and both -2 and -500 become -2.
 * Any other status produces no charge result, so the game gets no answer for it.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;
import com.diannaoban.sdk.pay.bean.PayArgs;

class AnquPayListener implements AnquCallbackListener {
  	final AnquSdkAdapter owner;
  	
  AnquPayListener(AnquSdkAdapter owner) {
    this.owner = owner;
  }

		public void onPayResult(int status, PayArgs result) {
			if(status==0){
				CallbackUtil.chargeResult(owner.callBack, 0);
			}
			if(status==-2){
				CallbackUtil.chargeResult(owner.callBack, -2);
			}
			if(status==-500){
				CallbackUtil.chargeResult(owner.callBack, -2);
			}

		}

  @Override
  public void callback(int what, Object obj) {
    onPayResult(what, (PayArgs) obj);
  }
}
