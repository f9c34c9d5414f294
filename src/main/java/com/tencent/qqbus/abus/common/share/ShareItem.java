/*
 * One share target in the dialog: the label, the type code that is copied into
 * ShareDialog.shareType on a tap, the normal and disabled icon resources, and whether the target
 * app is installed.
 */
package com.tencent.qqbus.abus.common.share;

public class ShareItem {
    public String label;
    public int type;
    public int iconRes;
    public int disabledIconRes;
    public boolean available;
    final ShareDialog dialog;

    public ShareItem(ShareDialog dialog, String label, int type, int iconRes, int disabledIconRes,
                     boolean available) {
        this.dialog = dialog;
        this.label = label;
        this.type = type;
        this.iconRes = iconRes;
        this.disabledIconRes = disabledIconRes;
        this.available = available;
    }
}
