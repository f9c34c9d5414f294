/*
 * Starts the page's search when the search or enter key is released and consumes that event; other
 * key events, including the key press itself, are left unconsumed.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener{

    final AddFavorPage page;

    SearchKeyListener(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = true;
        if(event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER))
        {
            // 开始搜索
            page.startSearch();
        }
        else
        {
            ret = false;
        }

        return ret;
    }
}
