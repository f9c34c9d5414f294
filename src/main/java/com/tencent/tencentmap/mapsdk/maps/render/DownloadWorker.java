package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Loops until the downloader's running flag is cleared.
 */
class DownloadWorker implements Runnable{
    final  OfflineDownloader downloader;

    DownloadWorker(OfflineDownloader offlineDownloader) {
        this.downloader = offlineDownloader;
    }

    @Override
    public void run() {
        while (downloader.running) {
            // Blocks while paused until start() notifies pauseLock. An interrupt, such as the one
            // pause() left pending during a transfer, is swallowed and the wait goes on.
            while (downloader.paused) {
                synchronized (downloader.pauseLock) {
                    try {
                        downloader.pauseLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            if (downloader.pendingTasks != null){
                byte[] lock = downloader.listLock;
                OfflineData data = null;
                // 获得listLock监听器
                synchronized(lock) {
                    // With nothing pending, the worker waits a moment, releasing the lock, then
                    // goes back to the running check.
                    if (downloader.pendingTasks.size() <= 0) {
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    // 从pendingTasks移除第一个数据
                    data = (OfflineData)downloader.pendingTasks.remove(0);
                    // pendingTasks移除 进入activeTasks
                    downloader.activeTasks.add(data);
                }

                if(data != null){
                    boolean ret = downloader.processTask(data, downloader.context);
                    boolean rem = false;
                    synchronized(downloader.listLock) {
                        rem = downloader.activeTasks.remove(data);
                    }

                    // A failed task is requeued only if it was still active, meaning removeTask
                    // did not take it. When paused it goes to the head, so it resumes first. Every
                    // other case, including a removed task, ends with status 1.
                    if(rem && !ret){
                        if (downloader.paused) {
                            downloader.addTask(data, true);
                        } else {
                            downloader.addTask(data, false);
                        }
                    }else{
                        ((UpdateTask)data.content).setStatus(1);
                    }
                    Thread.yield();
                }

            }

        }

    }
}
