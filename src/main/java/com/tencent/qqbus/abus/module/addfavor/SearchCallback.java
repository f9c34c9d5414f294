/*
 * Takes keyword search results for the add-line page and shows them; on failure it shows a failure
 * toast, but only when the reported network type is nonzero.
 */
package com.tencent.qqbus.abus.module.addfavor;

import com.tencent.nettrace.NetTypeResolver;
import com.tencent.common.data.search.KeywordSearchListener;
import com.tencent.qqbus.abus.common.ui.AbusToast;

import java.util.ArrayList;

class SearchCallback implements KeywordSearchListener
{
    final AddFavorPage page;

    SearchCallback(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public void onResult(boolean success, ArrayList results) {
        if (!success)
        {
            if (NetTypeResolver.getNetType() != 0)
            {
                AbusToast.showText(page, "查询失败");
            }
        }
        else
        {
            page.showResults(results);
        }
    }
}
