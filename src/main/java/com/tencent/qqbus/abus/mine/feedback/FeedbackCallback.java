/*
 * Receives whether a feedback send ended with a success code.
 */
package com.tencent.qqbus.abus.mine.feedback;

public interface FeedbackCallback {
    public void onResult(boolean success);
}
