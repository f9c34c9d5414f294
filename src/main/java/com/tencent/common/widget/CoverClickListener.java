package com.tencent.common.widget;

import android.view.View;

/**
 * A tap on the dimmed cover closes the {@link QQMenu}.
 */
class CoverClickListener implements View.OnClickListener {
    private final QQMenu menu;

    CoverClickListener(QQMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
