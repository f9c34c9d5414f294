package com.tencent.qqbus.abus.module.appcheck;

public interface DownloadProgressListener
{
    /**
     * 更新下载进度
     * @param the_progress 0%表示开始下载，100%表示完成
     */
    void onProgress(int the_progress);
}
