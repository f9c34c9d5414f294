/*
 * Streams the APK from the record's account URL into qqbus_<rank>.apk under ApkDownloader.mApkFile
 * on a background thread, reporting through the owner's handler. While reading it posts the
 * running byte total as a Long, at most once per elapsed second, and after both streams close it
 * posts the File, which the handler treats as completion. Any exception skips the File message.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.os.Message;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.nettrace.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class DownloadThread extends Thread {
    final ApkDownloader mOwner;
    final ExtendedRecord mInfo;

    DownloadThread(ApkDownloader owner, ExtendedRecord profile) {
        mOwner = owner;
        mInfo = profile;
    }

    @Override
    public void run() {
        String url = mInfo.getAccount();
        try {
            File f = new File(mOwner.mApkFile, "qqbus_"+mInfo.getRank()+".apk");
            // false truncates an earlier file of the same rank.
            FileOutputStream fos = new FileOutputStream(f, false);
            InputStream is = null;
            try {
                is = HttpClient.openStream(url, "QQBus");

                byte buffer[] = new byte[100 * 1024];
                int len = 0;
                long total = 0;
                long startTime = System.currentTimeMillis();
                // The loop ends when read returns -1 at the end of the stream.
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                    fos.flush();

                    total += len;
                    long timeNow = System.currentTimeMillis();
                    // A message goes out only after more than 1000 ms since the last one, so a
                    // fast download may post no progress before completion.
                    if(timeNow - startTime > 1000)
                    {
                        Message msg = mOwner.mHandler.obtainMessage();
                        msg.obj = (Long)total;
                        mOwner.mHandler.sendMessage(msg);
                        startTime = timeNow;
                    }
                }
            } finally {
                // Nested finally so the output file closes even when closing the input stream
                // throws.
                try {
                    if (is != null) {
                        is.close();
                    }
                } finally {
                    fos.close();
                }
            }

            // Reached only when writing and closing finished without an exception.
            Message msg = mOwner.mHandler.obtainMessage();
            msg.obj = f;
            mOwner.mHandler.sendMessage(msg);
        } catch (Exception e) {
            // A failed download ends the running state, so it can be started again.
            mOwner.mDownloading = false;
        }
    }
};
