/*
 * Base fragment that stores the Activity it is attached to in a public field and offers empty page
 * show and hide hooks plus a non-blocking default.
 */
package com.tencent.qqbus.abus.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	public Activity activity;

	public void onPageShow() {

	}

	public void onPageHide() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * Fragment在Fragment页切换时是否阻止页面切换
	 */
	public boolean isBlocking() {
		return false;
	}
}
