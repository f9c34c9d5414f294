/*
 * Handles a tap on the feedback row. After reporting the stats event, it opens the feedback screen
 * directly unless three things hold: the account has no nickname, QQ is installed, and its version
 * is at least 4.6.0. In that case it starts a QQ login with an UpdateCheckCallback instead, and
 * that callback opens feedback on the main thread once the account updates.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.app.Activity;
import android.view.View;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.qqbus.abus.common.share.AppInstallUtils;
import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class FeedbackClickListener implements View.OnClickListener {
    final SettingPage page;

    FeedbackClickListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.feedbackBar);
        final UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);
        final String qqVersionName = AppInstallUtils.getQqVersionName(page.getContext());
        // Example: "4.10.1" counts as at least "4.6.0", because 10 > 6 when the parts are compared
        // as numbers; plain text order would rank it below.
        boolean occurFeedbackConfused = compareVersions(qqVersionName, "4.6.0") >= 0;
        if (!AccountManager.getInstance().hasNickName() && AppInstallUtils.isQqInstalled(page.getContext()) &&
                occurFeedbackConfused) {
            // The page's context is cast to Activity for the login call; SettingPage.getContext
            // returns the activity itself, so the cast holds.
            AccountManager.getInstance().loginQq((Activity) page.getContext(), updateCheckCallback);
        } else {
            page.openFeedback();
        }
    }

    // Compares dotted version strings part by part as numbers; falls back to plain text order.
    private static int compareVersions(String left, String right) {
        // left must be non-null, since split is called on it directly.
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");
        try {
            for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
                // A missing part counts as 0, so "4.6" compares equal to "4.6.0".
                int l = i < leftParts.length ? Integer.parseInt(leftParts[i]) : 0;
                int r = i < rightParts.length ? Integer.parseInt(rightParts[i]) : 0;
                if (l != r) {
                    return l < r ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException ex) {
            return left.compareTo(right);
        }
    }
}
