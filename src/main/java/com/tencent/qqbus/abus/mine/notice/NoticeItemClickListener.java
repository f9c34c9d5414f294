/*
 * Opens a notice from the list. It marks the clicked Item's meta enabled so the row marker hides,
 * then redraws the list and calls NoticePage.stopChecking(), which invokes
 * AppCheckManager.saveData(). Finally it serializes the Item into the EXTRA_NOTICE extra and
 * starts NoticeDetailPage.
 */
package com.tencent.qqbus.abus.mine.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Item;
import com.tencent.qqbus.abus.common.stats.MessageEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

/**
 * 公告列表项点击事件监听器.
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final NoticePage noticePage;

    NoticeItemClickListener(final NoticePage noticePage) {
        this.noticePage = noticePage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        final Item item = (Item) noticePage.adapter.getItem(position);

        StatsReporter.report(MessageEvents.viewNoticeDetail);

        item.getMeta().setEnabled(true);
        noticePage.adapter.notifyDataSetChanged();
        // Called after the enabled flag is changed, so whatever saveData() writes is taken after
        // the item is marked.
        noticePage.stopChecking();

        Intent intent = new Intent();
        intent.setClass(noticePage, NoticeDetailPage.class);

        // NoticeDetailPage decodes these bytes with MessageUtils.parseFrom under this same key, so
        // the two key strings must match.
        intent.putExtra("EXTRA_NOTICE", MessageUtils.toBytes(item));
        noticePage.startActivity(intent);
    }
}
