/*
 * Click handler for the notice list header's left button; each click calls finishPage() on the
 * NoticePage it was built with.
 */
package com.tencent.qqbus.abus.mine.notice;

import android.view.View;

/**
 * 公告返回按钮监听器.
 */
class NoticeBackListener implements View.OnClickListener {

    final NoticePage noticePage;

    /**
     * 构造函数.
     */
    NoticeBackListener(final NoticePage noticePage) {
        this.noticePage = noticePage;
    }

    @Override
    public void onClick(View v) {
        noticePage.finishPage();
    }

}
