/*
 * Header left-button click handler for the notice detail page; each click delegates to
 * NoticeDetailPage.finishPage().
 */
package com.tencent.qqbus.abus.mine.notice;

import android.view.View;

class NoticeDetailBackListener implements View.OnClickListener {

    final NoticeDetailPage detailPage;

    NoticeDetailBackListener(NoticeDetailPage noticeDetailPage) {
        this.detailPage = noticeDetailPage;
    }

    @Override
    public void onClick(View v) {
        detailPage.finishPage();
    }
}
