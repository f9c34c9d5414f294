/*
 * Runs on the looper it is given and turns DownloadThread messages into ApkDownloader calls. A
 * File means the download finished, so completion is reported before the install starts; a Long is
 * the byte total so far, turned into a percent.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler
{
    final ApkDownloader mOwner;

    DownloadHandler(ApkDownloader owner, Looper looper)
    {
        super(looper);
        mOwner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.obj instanceof File)
        {
            mOwner.notifyComplete((File)msg.obj);
            mOwner.installApk((File) msg.obj);
        }
        else if(msg.obj instanceof Long)
        {
            // A size of 0 (unknown) shows no percentage rather than dividing by it.
            int percent = mOwner.mTotalSize > 0 ? (int)(((Long) msg.obj)*100/mOwner.mTotalSize) : 0;
            // More bytes than mTotalSize would exceed 100, for example 120 of 100 gives 120, so
            // the value is capped.
            if(percent > 100)
                percent = 100;
            mOwner.updateProgress(percent);
        }
    }
};
