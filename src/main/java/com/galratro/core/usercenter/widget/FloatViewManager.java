/*
 * Puts one user-centre button on the activity's decor view at the left edge, vertically centred;
 * show first removes the button from any earlier show, so this class keeps at most one. Each tap
 * opens a new FloatViewDetail with the activity as its context.
 */
package com.galratro.core.usercenter.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galratro.core.common.bean.SdkInfo;

/**
 * The user centre's float entry: a button over the game that opens FloatViewDetail.
 */
public class FloatViewManager {

	/** The user centre's page, from the ZK_USER_CENTER_URL setting. */
	public static String floatViewExtraUrl;
	private static Button floatView;

	public static void show(final Activity activity) {
		hide();
		// Refreshed on each show and left set after hide.
		floatViewExtraUrl = SdkInfo.getMetaData(activity, "ZK_USER_CENTER_URL");
		floatView = new Button(activity);
		floatView.setText("用户中心");
		floatView.setTextColor(Color.WHITE);
		floatView.setBackgroundColor(Color.rgb(30, 136, 229));
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatViewDetail detail = new FloatViewDetail();
				detail.setContext(activity);
				detail.show(activity.getFragmentManager(), "FloatViewDetail");
			}
		});
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
	}

	public static void hide() {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
		// Cleared even when the button was never attached, so a second hide does nothing.
		floatView = null;
	}
}
