/*
 * A single-method hook that callers implement to be told an operation has finished.
 */
package com.tencent.qqbus.abus.common.view;

public interface Callback {
    void onDone();
}
