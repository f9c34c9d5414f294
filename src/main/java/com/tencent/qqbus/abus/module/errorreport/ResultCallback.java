/*
 * Receives one upload outcome. msg is empty on success and may be null on failure.
 */
package com.tencent.qqbus.abus.module.errorreport;

public interface ResultCallback {

    /**
     * @param success  是否上传成功
     */
    void onResult(boolean success, String msg);
}
