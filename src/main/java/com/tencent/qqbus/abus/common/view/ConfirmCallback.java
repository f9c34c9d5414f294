/*
 * Tells the owner of a ConfirmDialog which way the user chose: onConfirm or onCancel.
 */
package com.tencent.qqbus.abus.common.view;

public interface ConfirmCallback {
    public void onConfirm();
    
    public void onCancel();
}
