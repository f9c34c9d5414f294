/*
 * Shows a single notice. onCreate inflates the detail layout and wires the header's back button.
 * It then decodes the Item passed as the EXTRA_NOTICE byte-array extra and binds it into the
 * notice_item view. onNewIntent repeats the decode when the instance is reused. finishPage passes
 * the notice list class name to returnToMainPage before the base finish.
 */
package com.tencent.qqbus.abus.mine.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Item;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;

/**
 * 详细公告页.
 */
public class NoticeDetailPage extends MineBaseActivity {

    View noticeItemView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.abus_mine_notice_detail);
        QQHeaderBar header = (QQHeaderBar) findViewById(Id.headerbar);
        header.setLeftClickListener(new NoticeDetailBackListener(this));
        // Must be looked up before showNotice runs, because the item is bound into this view.
        noticeItemView = findViewById(Id.notice_item);
        this.showNotice(this.getIntent());
    }

    private void showNotice(Intent intent) {
        Item item = new Item();
        // When parseFrom reports failure, nothing is bound and the view keeps whatever it showed
        // before.
        if (MessageUtils.parseFrom(intent.getByteArrayExtra("EXTRA_NOTICE"), item)) {
            NoticeDetailBinder.bindDetail(this, noticeItemView, item);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.showNotice(intent);
    }

    @Override
    public void finishPage() {
        this.returnToMainPage(NoticePage.class.getName());
        super.finishPage();
    }

}
