/*
 * Binds one notice list row from an Item: the new-flag marker, the author or a fixed notice label,
 * and the end time as a date. NoticeItemViewFactory calls it for every row, recycled views
 * included, so each field is set on every pass.
 */
package com.tencent.qqbus.abus.mine.notice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.protocol.Item;
import com.tencent.qqbus.abus.Id;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeItemBinder {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy.MM.dd ", Locale.getDefault());

    /**
     * 展示公告条目(红点/标题/时间)
     */
    public static void bindItem(Context context, View itemview, Object tag) {

        Item data = (Item) tag;
        View view = itemview.findViewById(Id.new_flag);
        // The marker shows only while the item's meta is not enabled. NoticeItemClickListener sets
        // it enabled when the row is opened, which hides the marker on the next redraw.
        view.setVisibility(data.getMeta().isEnabled() ? View.INVISIBLE : View.VISIBLE);

        TextView textView = (TextView) itemview.findViewById(Id.name);
        if (data.hasAuthor()) {
            textView.setText(data.getAuthor());
        }
        else {
            textView.setText("通知");
        }

        textView = (TextView) itemview.findViewById(Id.subname);
        // End time is read as epoch milliseconds, and the formatted text keeps the pattern's
        // trailing space.
        textView.setText("" + dateFormat.format(new Date(data.getEndTime())));
    }

}
