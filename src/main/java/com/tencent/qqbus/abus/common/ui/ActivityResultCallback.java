/*
 * One-method callback receiving result data as an Intent plus an integer code.
 */
package com.tencent.qqbus.abus.common.ui;

import android.content.Intent;

public interface ActivityResultCallback {
    public void onResult(Intent data, int resultCode);
}
