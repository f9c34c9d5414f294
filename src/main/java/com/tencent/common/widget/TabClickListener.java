package com.tencent.common.widget;

import android.view.View;

/**
 * Selects the tab at its index when its child is clicked.
 */
class TabClickListener implements View.OnClickListener {
    private final QQTabHost host;
    private final int index;

    TabClickListener(QQTabHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        host.onTabClicked(index);
    }
}
