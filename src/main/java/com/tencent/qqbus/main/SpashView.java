/*
 * Splash view that inflates its layout into itself. At runtime it shows the dev flag only on dev
 * builds and always hides the other flag view.
 */
package com.tencent.qqbus.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.common.env.BuildEnv;
import com.tencent.qqbus.R;

public class SpashView extends RelativeLayout {

	final String channelCode = "00000";

	public SpashView(Context context) {
		super(context);
		initView(context);
	}

	public SpashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.abus_splash, this);
		// The layout editor skips these lookups, since they depend on runtime build information.
		if (!isInEditMode()) {
			findViewById(R.id.flag_for_dev).setVisibility(BuildEnv.isDevBuild() ? View.VISIBLE : View.GONE);
			hideYingyongbaoFlag();
		}
	}

	private void hideYingyongbaoFlag() {
		findViewById(R.id.yingyongbao_flag).setVisibility(View.GONE);
	}

}
