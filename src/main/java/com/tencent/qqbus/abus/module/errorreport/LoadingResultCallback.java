/*
 * Bridges the request's result to the activity. Only the success flag is passed on to
 * onUploadFinished, and the server message is dropped.
 */
package com.tencent.qqbus.abus.module.errorreport;

class LoadingResultCallback implements ResultCallback {

    final ErrorReportDetailActivity activity;

    LoadingResultCallback(ErrorReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg) {
        activity.onUploadFinished(success);
    }
}
