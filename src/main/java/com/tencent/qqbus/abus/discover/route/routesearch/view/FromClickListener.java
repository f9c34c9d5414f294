/*
 * Handles a tap on the start field. It counts a stats event chosen by the box's search mode, then
 * opens place input with request code 31, the start hint and the current start point's nick as the
 * prefilled text.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeResultStats;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class FromClickListener implements android.view.View.OnClickListener {

  final WKRouteInputBoxView view;
  
  FromClickListener(WKRouteInputBoxView view) {
    this.view = view;
  }
  
  @Override
  public void onClick(android.view.View v) {
	if (view.searchMode) {
		StatsReporter.reportCount(TransferSchemeResultStats.resultEditStart);
	} else {
		StatsReporter.reportCount(TransferSearchStartStats.searchEditStart);
	}
    // This stays null when no start point is set, so the input opens without prefilled text.
    String defaultText = null;
    if (view.startPoint != null) {
      defaultText = view.startPoint.getNick();
    }
    view.launchPoiInput(31, 
        view.context.getString(com.tencent.bus.resid.StringIds.input_from_where),
        defaultText); 
  }
}
