/*
 * Clears the search box focus and hides the keyboard on any list touch, returning false so the
 * list still handles the event.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.MotionEvent;
import android.view.View;

//点击屏幕的其它地方，输入框失去焦点
class InputTouchListener implements View.OnTouchListener {
    final AddFavorPage page;

    InputTouchListener(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        page.searchInput.clearFocus();
        page.hideKeyboard();
        return false;
    }
}
