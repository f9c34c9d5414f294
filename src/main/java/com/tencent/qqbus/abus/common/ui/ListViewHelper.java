/*
 * Scrolls a ListView or WKListView to a position. It animates with smoothScrollToPosition when
 * DeviceModelFlags.isModelNotInWhitelist is true and jumps with setSelection otherwise.
 */
package com.tencent.qqbus.abus.common.ui;

import android.widget.ListView;

import com.tencent.common.telephony.DeviceModelFlags;
import com.tencent.common.wkwidget.WKListView;

public class ListViewHelper {
	public static void scrollToPosition( ListView lv, int position ){
		if(DeviceModelFlags.isModelNotInWhitelist()){
			lv.smoothScrollToPosition(position );
		}else{
			lv.setSelection( position );
		}
	}

	public static void scrollToPosition( WKListView lv, int position ){
		if(DeviceModelFlags.isModelNotInWhitelist()){
			lv.smoothScrollToPosition(position);
		}else{
			lv.setSelection( position );
		}
	}
}
