/*
 * Row view provider for the notice list adapter. It inflates the list-item layout only when no
 * recycled view is supplied, then binds the item through NoticeItemBinder.
 */
package com.tencent.qqbus.abus.mine.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.qqbus.abus.Layout;

class NoticeItemViewFactory implements ViewProvider {

    final NoticePage noticePage;

    NoticeItemViewFactory(final NoticePage noticePage) {
        this.noticePage = noticePage;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent,
                           Object item) {

        View view = convertView;
        if (view == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row, since the list adds it itself.
            view = LayoutInflater.from(noticePage).inflate(
                    Layout.abus_mine_notice_list_item, parent, false);
        }
        NoticeItemBinder.bindItem(noticePage, view, item);
        return view;
    }

}
