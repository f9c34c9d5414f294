/*
 * Receives whether a user event report came back with result code 0.
 */
package com.tencent.qqbus.abus.module.report;

/**
 * 当上报返回时的回调接口
 */
public interface ReportCallback {

    void onResult(boolean isSuccess);
}
