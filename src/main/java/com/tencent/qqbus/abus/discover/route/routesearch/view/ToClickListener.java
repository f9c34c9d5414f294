/*
 * Handles a tap on the end field. It counts a stats event chosen by the box's search mode, then
 * opens place input with request code 32, the destination hint and the current end point's nick as
 * the prefilled text.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeResultStats;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class ToClickListener implements android.view.View.OnClickListener {

  final WKRouteInputBoxView view;
  
  ToClickListener(WKRouteInputBoxView view) {
    this.view = view;
  }
  
  @Override
  public void onClick(android.view.View v) {
	if (view.searchMode) {
		StatsReporter.reportCount(TransferSchemeResultStats.resultEditEnd);
	} else {
		StatsReporter.reportCount(TransferSearchStartStats.searchEditEnd);
	}
    // This stays null when no end point is set, so the input opens without prefilled text.
    String defaultText = null;
    if (view.endPoint != null) {
      defaultText = view.endPoint.getNick();
    }
    view.launchPoiInput(32, 
        view.context.getString(com.tencent.bus.resid.StringIds.input_to_where),
        defaultText); 
  }
}
