/*
 * Handles a tap on the swap control: it counts the stats event for the current mode, swaps start
 * and end, then runs the complete listener if both fields hold text.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeResultStats;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class SwapClickListener implements android.view.View.OnClickListener {

  final WKRouteInputBoxView view;
  
  SwapClickListener(WKRouteInputBoxView view) {
    this.view = view;
  }
  
  @Override
  public void onClick(android.view.View v) {
	if (view.searchMode) {
		StatsReporter.reportCount(TransferSchemeResultStats.resultSwitchEndpoint);
	} else {
		StatsReporter.reportCount(TransferSearchStartStats.searchSwitchEndpoint);
	}
	view.swap();
	// This reads the field text, which a swap rearranges but never empties, so the check matches
	// the state before the swap.
	view.notifyCompleteIfReady();
  }
}
