/*
 * Polls a traffic-status service for the current route on a background thread every three minutes
 * and forwards each reply to a Handler.Callback. setRoute and refresh change the route under the
 * object lock and interrupt the sleeping thread so the next request goes out at once.
 * requestStatus takes a snapshot under the same lock but downloads outside it. Messages use what 2
 * for data, 3 for a failed request and 1 when the loop ends.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.Handler;
import android.os.Message;

public class TrafficStatusThread implements Runnable {
    private Handler.Callback callback;
    private String curState = "0";
    /**
     * When set, the next request is a full one (tp=0) instead of an incremental one built on
     * curState.
     */
    private boolean fresh;
    private String mainRoute = "";
    /**
     * The run loop continues while this is true; setRoute sets it and stop clears it.
     */
    private boolean quit;
    private Thread thread;

    public TrafficStatusThread(Handler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when the route is unchanged; otherwise starts the thread or interrupts its
     * sleep.
     */
    public synchronized void setRoute(String str) {
        if (!str.equals(this.mainRoute)) {
            this.mainRoute = str;
            this.fresh = true;
            this.quit = true;
            if (this.thread == null) {
                start();
            } else {
                this.thread.interrupt();
            }
        }
    }

    /**
     * Blanking mainRoute first makes setRoute see a change, which forces a fresh request for the
     * same route.
     */
    public synchronized void refresh() {
        String temp = this.mainRoute;
        this.fresh = true;
        this.mainRoute = "";
        setRoute(temp);
    }

    private void start() {
        this.thread = new Thread(this, "路况更新线程");
        this.thread.start();
    }

    public synchronized void stop() {
        this.quit = false;
        this.mainRoute = "";
        if (this.thread != null) {
            this.thread.interrupt();
        }
    }

    private void requestStatus() {
        byte[] bb;
        String route;
        boolean isFresh;
        String url;
        synchronized (this) {
            route = this.mainRoute;
            isFresh = this.fresh;
            url = buildUrl(isFresh);
        }
        bb = BitmapUtil.downloadBytes(url);
        // A reply is used only if it has at least 8 bytes and its second byte is not 1.
        if (bb != null && bb.length >= 8 && bb[1] != 1) {
            byte[] bite = bb;
            parseState(bite);
            Message message = new Message();
            message.obj = bite;
            message.arg1 = isFresh ? 1 : 0;
            message.what = 2;
            this.callback.handleMessage(message);
            synchronized (this) {
                // fresh is cleared only when the route did not change during the download, so a
                // newly set route still gets a full request.
                if (isFresh && route.equals(this.mainRoute)) {
                    this.fresh = false;
                }
            }
        }
    }

    /**
     * Stores the value sent back as prev in later requests. For data version 2 it is a 4-byte int
     * from bytes 2 to 5; otherwise it is 6 bytes from offset 2 read as text.
     */
    private void parseState(byte[] bb) {
        if (StorageManager.getDataVersion() == 2) {
            byte[] data = {bb[2], bb[3], bb[4], bb[5]};
            this.curState = String.valueOf(ByteUtil.toInt(data));
            return;
        }
        this.curState = new String(bb, 2, 6);
    }

    private String baseUrl() {
        String url = "http://route.map.qq.com/?qt=rtt".replace("route.map.qq.com", "routes.map.qq.com");
        return url + "&c=" + java.net.URLEncoder.encode(this.mainRoute, java.nio.charset.StandardCharsets.UTF_8);
    }

    private String buildUrl(boolean isFirst) {
        if (isFirst) {
            return baseUrl() + "&tp=0&s=2&fm=0";
        }
        return baseUrl() + "&tp=1&prev=" + this.curState + "&s=2&fm=0";
    }

    @Override
    public void run() {
        while (this.quit) {
            try {
                requestStatus();
            } catch (Exception e) {
                Message message = new Message();
                message.what = 3;
                this.callback.handleMessage(message);
                e.printStackTrace();
            }
            try {
                Thread.sleep(180000L);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        Message message2 = new Message();
        message2.what = 1;
        this.callback.handleMessage(message2);
        // If setRoute ran while the loop was ending, quit is true again, so a new thread is
        // started.
        synchronized (this) {
            this.thread = null;
            if (this.quit) {
                start();
            }
        }
    }
}
