/*
 * Reacts after each edit of the add-line search box: blank text brings back the nearby lines, and
 * any other text runs a keyword search in the current city code with the trimmed text.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.tencent.util.StringUtil;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class SearchTextWatcher implements TextWatcher
{
    final AddFavorPage page;

    SearchTextWatcher(AddFavorPage content)
    {
        this.page = content;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String text = s.toString();
        String button = text.trim();

        // Hiding the no-result text first lets showResults decide again for the new results.
        page.noResultText.setVisibility(View.GONE);

        if(StringUtil.isEmpty(button))
        {
            // 查询内容为空，则自动加载附近的公交线路
            page.refreshResults();

            // 字号恢复
            page.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.searchInput.getResources().getDimensionPixelSize(R.dimen.abus_text_size_medium));

            // 如果有空格就调用setText，否则就不需要了
            if (!text.equals(button)) {
                // Text of only spaces, such as "  ", is cleared; setText fires this method again
                // with "", which equals its trimmed form, so it stops there.
                page.searchInput.setText("");
            }
        }
        else     // 有输入内容的情况
        {
            // 搜索结果里不显示附近线路
            page.nearbyLinesInfo.setVisibility(View.GONE);

            // 开始匹配搜索站点
            String city = CityCodeProvider.getCityCode();
            // A search runs on every change, with surrounding spaces removed.
            page.searchManager.searchByKeyword(city, button);

            // 字号恢复
            page.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, page.searchInput.getResources().getDimensionPixelSize(R.dimen.abus_text_size_medium));

            page.searchInput.restoreHint();
        }
    }
}
