/*
 * Runs a polling loop over the fields of one EventQueue. Wake requests collected in wakeQueue are
 * dispatched as a single TYPE_WAKE result. Once the queue is dirty and has been quiet for over 500
 * ms, the listener gets one onTick. The loop sleeps one frame between passes and stops after
 * destroy clears the running flag.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Background loop that dispatches queued wake events and fires the idle tick.
 */
class DispatchThread extends Thread {
    final EventQueue queue;
    private volatile boolean running;

    DispatchThread(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public synchronized void start() {
        // Set before the thread starts, so the loop condition is already true on its first check.
        running = true;
        super.start();
    }

    public void destroy() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            // Several queued wakes collapse into one dispatch because the queue is cleared under
            // the same lock.
            synchronized (queue.wakeQueue) {
                if (!queue.wakeQueue.isEmpty()) {
                    queue.dispatcher.onResult(MapMessage.TYPE_WAKE);
                    queue.wakeQueue.clear();
                }
            }

            // Clearing dirty first gives one tick per quiet period: activity 600 ms ago gives a
            // tick, 400 ms ago does not.
            if (queue.dirty && System.currentTimeMillis() - queue.lastActiveTime > 500) {
                queue.dirty = false;
                if (queue.listener != null) {
                    queue.listener.onTick();
                }
            }
            try {
                Thread.sleep(frameDelayMs());
            } catch (InterruptedException e) {}
        }
    }

    private long frameDelayMs() {
        // Delay per frame in milliseconds, at least 1 ms.
        long delay = 1000 / queue.frameRate;
        return delay == 0 ? 1 : delay;
    }
}
