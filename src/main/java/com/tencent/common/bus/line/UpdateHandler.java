/*
 * Runs on the given looper and, for any message, requests lines for the owner's current query with
 * the owner as callback.
 */
package com.tencent.common.bus.line;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler
{
  final RouteLineUpdater owner;

  UpdateHandler(RouteLineUpdater updater, Looper looper)
  {
    super(looper);
    this.owner = updater;
  }

  @Override
  public void handleMessage(Message message)
  {
    RouteCacheManager.getInstance().requestLines(this.owner.request, this.owner);
  }
}
