/*
 * Dialog with an indeterminate progress bar as its body, no header and no positive button, titled
 * with the holdon string.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;

/**
 * Customized Progress Dialog
 */

public class CustomerProgressDialog extends CustomerDialog {

    public CustomerProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View progressBar = LayoutInflater.from(context).inflate(
                LayoutIds.progressbar_indeterminate, null);
        // These run inside the base constructor, which has already inflated dialogView and set
        // headerBar before calling createContentView.
        hidePositiveButton();
        hideHeader();
        setTitle(StringIds.holdon);
        return progressBar;
    }
}
