/*
 * Runs a background thread that every 100 ms asks the engine to prepare data and, when that
 * reports an update, calls the current frame listener. The listener is read and called under the
 * loop's lock, so setListener cannot swap it in the middle of a call.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class RenderLoop implements Runnable {
  private boolean running;
  private Thread thread;
  private FrameListener listener;
  private MapEngine engine;

  public RenderLoop(MapEngine engine) {
    this.engine = engine;
  }

  public synchronized void setListener(FrameListener listener) {
    this.listener = listener;
  }

  public void start() {
    running = true;
    thread = new Thread(this);
    thread.start();
  }

  @Override
  public void run() {
    while (running) {
      try {
        Thread.sleep(100L);
        boolean updated = engine.prepareData();
        synchronized (this) {
          if (listener != null && updated) {
            listener.onFrameDrawn();
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
