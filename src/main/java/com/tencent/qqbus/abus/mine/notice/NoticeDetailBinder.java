/*
 * Fills a notice detail view from an Item. It shows the author as the heading, or a fixed notice
 * label when there is no author, and the item's end time as a date. The item's title text becomes
 * the body, with a fixed fallback message when the title is null. NoticeDetailPage calls it after
 * decoding the Item from its intent bytes.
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

public class NoticeDetailBinder {

    /**
     * Shared by every call. The pattern gives year.month.day followed by a trailing space, in the
     * device's default locale.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy.MM.dd ", Locale.getDefault());

    public static void bindDetail(Context context, View convertView, Object tag) {

        // tag must be an Item, otherwise this cast throws ClassCastException.
        Item data = (Item) tag;
        TextView textView = (TextView) convertView.findViewById(Id.noticetitle);
        if (data.hasAuthor()) {
            textView.setText(data.getAuthor());
        }
        else {
            textView.setText("通知");
        }

        textView = (TextView) convertView.findViewById(Id.noticetime);
        // The Date constructor takes getEndTime() as epoch milliseconds, and the empty-string
        // prefix only turns the result into a String.
        textView.setText("" + dateFormat.format(new Date(data.getEndTime())));

        textView = (TextView) convertView.findViewById(Id.notice_content);
        String title = data.getTitle();
        if (title != null) {
            textView.setText(title);
        }
        else {
            textView.setText("使用星途实时公交，等车时间瞬间掌控!");
        }
    }

}
