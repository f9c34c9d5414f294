/*
 * Sends one feedback text to the server as a query parameter and tells a FeedbackCallback whether
 * the result code was zero.
 */
package com.tencent.qqbus.abus.mine.feedback;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.net.ResultCallback;

public class FeedbackSender
extends ResultCallback {
    private FeedbackCallback callback;

    public FeedbackSender(FeedbackCallback feedbackCallback) {
        this.callback = feedbackCallback;
    }

    @Override
    public void onResult(int code, Object result) {
        if (this.callback != null) {
            FeedbackCallback feedbackCallback = this.callback;
            // Only code 0 counts as success; any other code reports failure.
            boolean success = code == 0;
            feedbackCallback.onResult(success);
        }
    }

    private String buildUrl(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        // The base URL is followed directly by qt=addfb, so it has to end where a query parameter
        // can begin; content is appended as given, and the caller has already encoded it.
        stringBuilder.append(ServerConfig.getBaseUrl()).append("qt=addfb").append("&usrid=").append(DeviceInfo.getDeviceIdentifier()).append("&equip_uid=").append(DeviceInfo.getDeviceId2());
        stringBuilder.append("&fb_content=").append(content);
        return stringBuilder.toString();
    }

    public void send(String content) {
        this.request(this.buildUrl(content), "QQ Bus Android", true);
    }
}
