/*
 * An IntentService that asks the server for updates on its worker thread and later shows what came
 * back. Each handled intent calls AppCheckMessageHandler.requestUpdate with flags held in a static
 * field, so the first request in a process asks for every part and later ones set only flag 4.
 * handleUpdateResult and showPendingDialogs are package-private entry points that show the update
 * notification, the remind dialog and pending items, recording each in AppCheckManager.
 */
package com.tencent.qqbus.abus.module.appcheck;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.common.protocol.ExtendedRecord;
import com.tencent.common.protocol.Item;
import com.tencent.common.util.Logger;

/**
 * 检查是否有更新版本服务
 *
 */
public class AppCheckService extends IntentService {

    /**
     * 65535 has bits 1, 2 and 4 set, so UpdateRequest.hasFlag passes for all three on the first
     * check.
     */
    private static int sCheckFlags = 65535;

    public static int DEFAULT_INTERVAL = 5 * 60;

    private boolean mFirstCheck = true;

    public AppCheckService() {
        super("AppCheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info("jdoe","AppCheckService::onHandleIntent");

        // The field is static, so the switch to 4 holds across service instances for the life of
        // the process.
        checkUpdate(sCheckFlags);
        // 首次检查全部内容，之后只检查公告
        sCheckFlags = 4;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("jdoe","AppCheckService::onCreate");
    }

    private void checkUpdate(int flags) {

        Logger.info("jdoe","AppCheckService::checkUpdate");
        new AppCheckMessageHandler(this).requestUpdate(flags);
    }

    /**
     * 根据检查结果显示通知或对话框
     */
    void handleUpdateResult(ExtendedRecord profile) {

        // The notification path also records the prompt with force, which sets the code to the
        // rank.
        if(profile.getExtra().isNotify())
        {
            UpdateDialogHelper.showNotification(this, profile);
            AppCheckManager.getInstance().markUpdateNotified(true);
        }

        if(profile.getExtra().isRemind()) {
            UpdateDialogHelper.showAgainDialog(this, profile);
        }
    }

    /**
     * 显示待显示的弹窗
     */
    final void showPendingDialogs()
    {
        // At most one item of each kind is shown, then every item is marked so none stays pending.
        Item update  = AppCheckManager.getInstance().getPendingUpdate();
        if(update != null)
            NoticeHelper.showNoticeNotification(this, update);

        Item notice = AppCheckManager.getInstance().getPendingNotice();
        if(notice != null)
            NoticeHelper.broadcastNotice(this, notice);

        Item apk = AppCheckManager.getInstance().getPendingApk();
        if(apk != null)
            NoticeHelper.showNoticeDialog(this, apk);
        AppCheckManager.getInstance().clearUpdateFlags();
    }
}
