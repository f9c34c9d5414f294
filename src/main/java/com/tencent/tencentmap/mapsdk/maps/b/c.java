package com.tencent.tencentmap.mapsdk.maps.b;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.offline.OfflineProgressListener;
import com.tencent.tencentmap.mapsdk.maps.render.OfflineCityLoader;
import com.tencent.tencentmap.mapsdk.maps.render.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.render.OfflineDownloader;
import com.tencent.tencentmap.mapsdk.maps.render.UpdateTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline map manager: the city catalog of OfflineCityLoader and one OfflineDownloader. A task is
 * queued with b(item) and handed to the downloader, which then runs, when a(listener) follows.
 */
public class c implements OfflineProgressListener {
    private final Context context;
    private final OfflineCityLoader loader = new OfflineCityLoader();
    private final OfflineDownloader downloader;
    private List catalog = new ArrayList();
    private b listener;
    private OfflineData queued;
    private boolean paused;

    public c(Context context) {
        this.context = context;
        this.downloader = new OfflineDownloader(context);
        this.downloader.setProgressListener(this);
    }

    /** Loads the catalog: every city with its local state. */
    public void a() {
        List items = loader.loadCityList(context);
        if (items != null) {
            catalog = items;
        }
    }

    /** The catalog entries whose city name contains the given name or is contained in it. */
    public List a(String cityName) {
        List result = new ArrayList();
        for (Object o : catalog) {
            OfflineData data = (OfflineData) o;
            UpdateTask task = (UpdateTask) data.content;
            if (task.name.contains(cityName) || cityName.contains(task.name)) {
                a item = new a();
                item.a = data;
                item.b = task.name;
                item.g = data.targetSize;
                item.h = data.curSize;
                item.i = task.getStatus();
                result.add(item);
            }
        }
        return result;
    }

    /** Sets the listener (null keeps the current one) and runs the queued task. */
    public void a(b listener) {
        if (listener != null) {
            this.listener = listener;
        }
        if (queued != null) {
            downloader.addTask(queued, true);
            queued = null;
            paused = false;
            downloader.start();
        }
    }

    /** Queues a task; the next a(listener) starts it. */
    public void b(OfflineData data) {
        queued = data;
    }

    /** Keeps the task at the head of the downloader's queue, so it goes first once resumed. */
    public void a(OfflineData data) {
        downloader.addTask(data, true);
    }

    /** Pauses the downloader after the chunk in transfer. */
    public void c() {
        paused = true;
        downloader.pause();
    }

    /** Holds the downloader before a task is added or deleted. */
    public void d() {
        downloader.pause();
    }

    /** Deletes the city's archive and data, and drops it from the queue. */
    public void a(a city) {
        if (queued == city.a) {
            queued = null;
        }
        downloader.deleteTask(city.a);
        ((UpdateTask) city.a.content).setStatus(0);
    }

    /** Stops the downloader's worker. */
    public void b() {
        downloader.release();
    }

    @Override
    public void onStatusChanged(int id, String name, int status) {
        // The downloader reports an interrupted transfer as 4; interrupted by c() it is paused.
        if (status == 4 && paused) {
            status = 5;
        }
        if (listener != null) {
            listener.a(id, name, status);
        }
    }

    @Override
    public void onProgress(int id, String name, long total, long current) {
        if (listener != null) {
            listener.a(id, name, total, current);
        }
    }
}
