/*
 * Makes a full-screen FrameLayout that holds this WebView and a close button pinned to the top
 * right. The constructor adds that frame to the activity's content, so creating the view is enough
 * to show it. Clicking close detaches the frame from its parent and then destroys the WebView.
 * setCloseBtnVisible only hides or shows the button; the page stays where it is.
 */
package com.cyverex.gameapi.module;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cyverex.gameapi.R;

/**
 * A web page shown over the activity's content as soon as it is made. Its close button removes
 * the page again.
 */
public class RWebView extends WebView {
	private final FrameLayout frame;
	private final Button closeBtn;

	public RWebView(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		// With a plain WebViewClient set, links open inside this view instead of being handed to
		// another app.
		setWebViewClient(new WebViewClient());
		frame = new FrameLayout(activity);
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		closeBtn = new Button(activity);
		closeBtn.setBackgroundResource(R.drawable.com_ray_close);
		closeBtn.setText("关闭");
		closeBtn.setTextColor(Color.WHITE);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) frame.getParent()).removeView(frame);
				// The view is taken out of the hierarchy before it is destroyed.
				destroy();
			}
		});
		frame.addView(closeBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		activity.addContentView(frame, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * GONE also frees the button's space, so nothing is left where the button was.
	 */
	public void setCloseBtnVisible(boolean visible) {
		closeBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
