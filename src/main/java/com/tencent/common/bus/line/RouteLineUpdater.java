/*
 * Polls for lines on a fixed interval. A worker thread posts message 0 each period to an
 * UpdateHandler on the main looper, which requests the current query with this object as callback.
 * onResult here does nothing. updateRequest swaps the query and can wake the worker early, and
 * stop clears running and wakes it.
 */
package com.tencent.common.bus.line;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.route.model.QueryParams;
import com.tencent.common.util.Logger;

import java.util.ArrayList;

public class RouteLineUpdater
  implements RouteCallback, Runnable
{
  private Thread worker = null;
  private boolean running = true;
  /**
   * Passed to Object.wait in milliseconds; 0 makes the worker wait until notified.
   */
  private long interval;
  private Handler handler = null;
  Object lock = new Object();
  protected QueryParams request;

  public RouteLineUpdater(long interval)
  {
    Logger.info("busdev", "RTBusLineUpdater::RTBusLineUpdater()" + interval);
    this.interval = interval;
  }

  public void start()
  {
    this.worker = new Thread(this);
    this.handler = new UpdateHandler(this, Looper.getMainLooper());
    this.worker.start();
  }

  public void stop()
  {
    // Wakes the loop so it sees this without waiting out the interval.
    synchronized (this.lock)
    {
      this.running = false;
      this.lock.notifyAll();
    }
    this.handler = null;
    this.worker = null;
  }

  public void updateRequest(QueryParams params, boolean wakeUp)
  {
    this.request = params;
    if (wakeUp) {
      synchronized (this.lock)
      {
        this.lock.notifyAll();
      }
    }
  }

  @Override
  public void onResult(int code, ArrayList results) {}

  public boolean isRunning()
  {
    return this.running;
  }

  @Override
  public void run()
  {
    while (this.running)
    {
      Handler h = this.handler;
      // Posting is skipped while an earlier message is still queued, so requests do not pile up.
      if (h != null && !h.hasMessages(0)) {
        h.sendEmptyMessage(0);
      }
      try
      {
        synchronized (this.lock)
        {
          // stop sets running under the same lock, so this check keeps the worker from sleeping a
          // full interval after stop.
          if (this.running) {
            this.lock.wait(this.interval);
          }
        }
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }

}
