/*
 * Downloads the APK described by the current app-check record into a per-package storage folder,
 * then hands it to the system installer. startDownload marks the shared downloading state, builds
 * a progress notification and starts a DownloadThread. That thread writes the file and posts byte
 * counts, and finally the File, to mHandler, whose main-looper DownloadHandler calls
 * updateProgress, notifyComplete and installApk. init must run before startDownload, because both
 * the context and mApkFile come from it. Progress goes both to the notification and to the
 * optional listener.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.common.util.Logger;
import com.tencent.common.util.env.StorageUtil;
import com.tencent.qqbus.resources.DrawableResources;
import com.tencent.qqbus.resources.StringIds;

import java.io.File;

/**
 * Apk下载器
 *
 */
public class ApkDownloader {

    /**
     * Created lazily by the first getInstance call and shared afterwards.
     */
    private static ApkDownloader sInstance;

    private NotificationManager mNotificationManager;

    /**
     * 通知
     */
    private Notification.Builder mNotificationBuilder;

    /**
     * Package-private so DownloadThread can write it; set at the start of startDownload and
     * cleared when there is no app record or the download thread catches an exception.
     */
    boolean mDownloading = false;

    private Context mContext;

    private DownloadProgressListener mProgressListener;

    public static ApkDownloader getInstance()
    {
        if(sInstance == null)
            sInstance = new ApkDownloader();
        return sInstance;
    }

    public boolean isDownloading()
    {
        return mDownloading;
    }

    public void setProgressListener(DownloadProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * 初始化存储目录
     */
    public void init(Context context)
    {
        mContext = context;

        // A folder under shared storage named after the package; when StorageUtil returns null,
        // nothing is created and mApkFile stays null.
        mApkFile = StorageUtil.getStorageDir("tencent/"+mContext.getPackageName()+"/apks");
        if((mApkFile != null) && (!mApkFile.exists()))
            mApkFile.mkdirs();
    }

    /**
     * 开始下载APK
     */
    public void startDownload()
    {
        mDownloading = true;
        ExtendedRecord profile = AppCheckManager.getInstance().getCurrentAppInfo();
        // Without a current record there is no URL or size, so the flag is reset and no download
        // starts.
        if(profile == null)
        {
            mDownloading = false;
            return;
        }

        // The record's level is used as the expected byte count; DownloadHandler divides received
        // bytes by it to get a percent.
        mTotalSize = profile.getLevel();
        // Must run before updateProgress, which uses the builder and manager created here.
        setupNotification();
        updateProgress(0); // 显示0%下载

        // 线程下载
        new DownloadThread(this, profile).start();
    }

    void installApk(File file)
    {
        if(file.exists())
        {
            //android 安装APK
            mContext.startActivity(createInstallIntent(file));
            // The app process ends right after the install screen is launched.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private Intent createInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Logger.info("filepath="+file.toString()+"  "+file.getPath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + file.toString());
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 设置下载的通知栏
     */
    private void setupNotification()
    {
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationBuilder = new Notification.Builder(mContext);

        mNotificationBuilder.setContentTitle(mContext.getString(StringIds.app_name))
                .setContentText(mContext.getString(StringIds.apk_downloading))
                .setSmallIcon(DrawableResources.notification_icon);

        // The content intent wraps an empty Intent, so tapping the notification names no target
        // component.
        Intent intent = new Intent();
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mNotificationBuilder.setContentIntent(pi);
    }

    /**
     * 完成下载
     */
    final void notifyComplete(File apkFile)
    {
        Logger.info("asmith","notify complete");
        mNotificationBuilder.setProgress(0, 0, false);
        mNotificationBuilder.setContentText(mContext.getString(StringIds.apk_download_done));
        // Posts the done text, then removes the notification at once under the same id that
        // updateProgress uses.
        mNotificationManager.notify(1297263812, mNotificationBuilder.getNotification());
        mNotificationManager.cancel(1297263812);

        // The listener always gets 100 here, whatever the last reported percent was.
        if(mProgressListener != null)
            mProgressListener.onProgress(100);

    }

    void updateProgress(int percent)
    {
        // A determinate bar out of 100; for example 37 shows the bar at 37 and the text as the
        // downloading string followed by 37%.
        mNotificationBuilder.setProgress(100, percent, false);
        mNotificationBuilder.setContentText(mContext.getString(StringIds.apk_downloading) + " " + percent + "%");
        mNotificationManager.notify(1297263812, mNotificationBuilder.getNotification());

        if(mProgressListener != null)
            mProgressListener.onProgress(percent);
    }

    /**
     * 下载的目标文件路径
     */
    File mApkFile;

    /**
     * 下载的目标文件大小
     */
    int mTotalSize;

    /**
     * Bound to the main looper, so progress and install calls posted by DownloadThread run on the
     * UI thread.
     */
    final Handler mHandler = new DownloadHandler(this, Looper.getMainLooper());
}
