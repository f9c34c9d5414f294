/*
 * Forwards each tab change to selectPage, which switches the visible fragment and saves the tab
 * index.
 */
package com.tencent.qqbus.main;

import com.tencent.common.widget.TabChangeListener;

class TabSelectListener implements TabChangeListener {

	final MainActivity activity;

	TabSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.selectPage(index);
	}
}
