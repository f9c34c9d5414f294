/*
 * Sends one user event to the server per call. It builds a query URL with the event id, the device
 * id as userid and os=1, then calls the inherited request method.
 */
package com.tencent.qqbus.abus.module.report;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.net.ResultCallback;
import com.tencent.qqbus.abus.common.stats.LogEvent;

/**
 * 统计用户事件的Util
 */
public class UserEventReporter extends ResultCallback {

    private ReportCallback callback;

    /**
     * 上报事件
     * @param event 事件内容
     */
    public void reportEvent(LogEvent event){
        String url = buildReportUrl(event);

        //上报
        request(url, "QQ Bus Android", true);
    }

    @Override
    public void onResult(int errorType, Object data) {
        // With no callback the result is ignored. Otherwise only error code 0 counts as success.
        if(callback != null){
            boolean result = errorType == 0;
            callback.onResult(result);
        }
    }

    private String buildReportUrl(LogEvent event){
        StringBuilder builder = new StringBuilder();
        builder.append(ServerConfig.getBaseUrl())
                .append("qt=UserEventReport")
                .append("&eventId=").append(event.getId())
                .append("&userid=").append(DeviceInfo.getDeviceId2())
                .append("&os=").append(1);

        return builder.toString();
    }
}
