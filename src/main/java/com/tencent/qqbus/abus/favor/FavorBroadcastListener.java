/*
 * Routes broadcast intents, passed in as the event parameter, to the favorites fragment by action
 * string. A city change or a successful favor sync rebuilds the favor list, a title-bar push
 * message goes to the header bar, and a real-time line update refreshes the list. The favor-change
 * action is only logged.
 */
package com.tencent.qqbus.abus.favor;

import android.content.Intent;

import com.tencent.common.location.EventListener;
import com.tencent.common.util.Logger;

class FavorBroadcastListener implements EventListener {

    final CollectionFragment fragment;

    FavorBroadcastListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int code, Object param) {
        // 广播
        Intent intent = (Intent) param;
        // The event code is not consulted; any other action, or a missing one, matches no branch
        // and is ignored.
        String action = intent.getAction();
        if ("ACTION_SELECT_CITY_CHANGE".equals(action)) {
            // 1. 更换城市
            Logger.info("FavorPage", "接收广播：选择城市");
            fragment.initFavorList();
        } else if ("ACTION_FAVOR_LINES_SYNC_OK".equals(action)) {
            // 2. 收藏线路同步成功，需要更新关注列表
            Logger.info("FavorPage", "接收广播：用户收藏线路同步成功");
            fragment.initFavorList();
        } else if ("ACTION_USER_FAVOR_LINE_CHANGE".equals(action)) {
            Logger.info("FavorPage", "接收广播：立即刷新关注列表数据");
        } else if ("ACTION_PUSH_MESSAGE_TO_TITLE_BAR".equals(action)) {
            // 消息型 push消息广播
            fragment.headerBar.showNotice(intent);
        } else if ("ACTION_BUSLINE_RTINFO_UPDATED".equals(action)) {
            fragment.refreshList();
        }
    }
}
