/*
 * Closes the add-line page through exitPage when the header back area is clicked.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final AddFavorPage page;

    BackClickListener(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public void onClick(View v)
    {
        page.exitPage();
    }
}
