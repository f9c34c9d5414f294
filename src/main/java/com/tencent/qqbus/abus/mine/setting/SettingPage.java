/*
 * Builds the settings screen and wires each row to a small listener object that calls back into
 * this activity. onCreate inflates the layout and binds the views. onResume then reads the stored
 * refresh time, maps it to one of four options, and shows the update badge when update info
 * exists. selectRefreshInterval is the single place that highlights an option and saves its time;
 * onResume and all four refresh listeners use it. The listeners reach the page through
 * package-private methods and the dialogShown flag.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.qqbus.abus.mine.about.About;
import com.tencent.qqbus.abus.mine.feedback.Feedback;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

public class SettingPage extends MineBaseActivity {
    /**
     * Selection icons in option order: 10, 20, 30 and manual. Each icon's array index is the value
     * passed to selectRefreshInterval. initRefreshViews fills the array, so views must be bound
     * before onResume uses it.
     */
    private View[] refreshIcons = new View[4];
    private View feedbackView;
    private View aboutView;
    private TextView noticeText; // 升级提醒字段
    /**
     * Set by the manual-refresh listener after it first shows the alert; the flag lasts only as
     * long as this activity instance.
     */
    boolean dialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.abus_mine_setting);
        getWindow().setBackgroundDrawable(null);
        // Runs before onResume, which needs refreshIcons and noticeText to be set.
        initViews();
    }

    private void initViews() {
        initRefreshViews();
        initFeedbackView();
        initAboutView();
        initHelpView();
        QQHeaderBar qqHearderBar = (QQHeaderBar)findViewById(Id.abus_headerbar_setting);
        qqHearderBar.setLeftClickListener(new BackClickListener(this));
        noticeText = (TextView) findViewById(Id.new_cout_notice);
    }

    private void initHelpView() {
        findViewById(Id.abus_me_userhelp).setOnClickListener(new HelpClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        long refreshTime = RefreshTimeStore.loadRefreshTime(this);
        // Stored times round up to the nearest option: 15000 maps to index 1. Because
        // selectRefreshInterval saves again, the stored value then becomes 20000. Anything above
        // 30000, such as Long.MAX_VALUE, selects manual.
        if (refreshTime <= 10000) {
            selectRefreshInterval(0);
        } else if (refreshTime <= 20000) {
            selectRefreshInterval(1);
        } else if (refreshTime <= 30000) {
            selectRefreshInterval(2);
        } else {
            selectRefreshInterval(3);
        }
        // 更新提醒字段
        if (!AppCheckManager.getInstance().hasUpdateInfo()) {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            noticeText.setVisibility(View.INVISIBLE);
        } else {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText("1");
        }
    }

    /**
     * Highlights the icon at index, deselects the other icons, and then saves the matching refresh
     * time; index is expected in 0 to 3. Returns true in every case.
     */
    boolean selectRefreshInterval(int index) {
        for (int i = 0; i < refreshIcons.length; i++) {
            if (index == i) {
                refreshIcons[i].setSelected(true);
            } else {
                refreshIcons[i].setSelected(false);
            }
        }
        if (index == 3) {
            // no refresh
            RefreshTimeStore.saveRefreshTime(this, Long.MAX_VALUE);
        } else {
            // Indexes 0, 1 and 2 give 10000, 20000 and 30000, matching the thresholds onResume
            // reads back.
            RefreshTimeStore.saveRefreshTime(this, index * 10000 + 10000);
        }
        return true;
    }

    final void showRefreshAlert() {
        // The negative button is hidden, so the alert shows only a confirm button. The callback
        // keeps this dialog so that confirming can dismiss it.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(StringResourceIds.abus_manual_refresh_alert);
        dialog.getNegativeButton().setVisibility(View.GONE);
        dialog.bindButtons();
        dialog.setPositiveText(StringResourceIds.confirm);
        dialog.setCallback(new DialogCloseListener(this, dialog));
        dialog.show();        
    }

    private void initRefreshViews() {
        refreshIcons[0] = findViewById(Id.refresh_ico_10);
        refreshIcons[1] = findViewById(Id.refresh_ico_20);
        refreshIcons[2] = findViewById(Id.refresh_ico_30);
        refreshIcons[3] = findViewById(Id.refresh_ico_man);
        // Clicks are taken on the radio rows, while selection state is shown on the separate icon
        // views bound above.
        findViewById(Id.abus_refreshtime_radio_10).setOnClickListener(new RefreshInterval10Listener(this));
        findViewById(Id.abus_refreshtime_radio_20).setOnClickListener(new RefreshInterval20Listener(this));
        findViewById(Id.abus_refreshtime_radio_30).setOnClickListener(new RefreshInterval30Listener(this));
        findViewById(Id.abus_refreshtime_radio_man).setOnClickListener(new RefreshIntervalManualListener(this));
    }

    private void initAboutView() {
        aboutView = findViewById(Id.abus_me_about);
        aboutView.setOnClickListener(new AboutClickListener(this));
    }

    protected void openAbout() {
        Intent intent = new Intent();
        intent.setClass(this, About.class);
        startActivity(intent);        
    }

    private void initFeedbackView() {
        feedbackView = findViewById(Id.abus_me_feedback);
        feedbackView.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Returns this activity, which lets FeedbackClickListener cast the context to Activity.
     */
    final Context getContext() {
        return this;
    }

    protected void openFeedback() {
        Intent intent = new Intent();
        intent.setClass(this, Feedback.class);
        startActivity(intent);
    }

}
