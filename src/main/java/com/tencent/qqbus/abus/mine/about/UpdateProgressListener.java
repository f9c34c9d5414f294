/*
 * Set on ApkDownloader in About.onResume. It writes each percentage into updateText, so 42 makes
 * the row read 正在更新(42% ).
 */
package com.tencent.qqbus.abus.mine.about;

import com.tencent.qqbus.abus.module.appcheck.DownloadProgressListener;

class UpdateProgressListener implements DownloadProgressListener {
    final About activity;

    UpdateProgressListener(About about) {
        activity = about;
    }

    @Override
    public void onProgress(int percent) {
	activity.updateText.setText("正在更新(" + percent + "% )");
    }
}
