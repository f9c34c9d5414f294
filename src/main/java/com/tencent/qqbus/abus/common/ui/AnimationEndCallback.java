/*
 * No-argument callback that ViewHeightAnimator wraps in an AnimationEndListener.
 */
package com.tencent.qqbus.abus.common.ui;

public interface AnimationEndCallback {
    public void onFinished();
}
