/*
 * Feedback screen with one text field and a header bar; the left action closes the page and the
 * right action calls submit. submit cancels any earlier send and rejects blank text with a toast.
 * Otherwise it appends a JSON object of contact, device and city details to the typed text,
 * URI-encodes the result and sends it through one reused FeedbackSender. The outcome comes back
 * through FeedbackResultListener. The soft keyboard is shown on every resume and hidden on every
 * pause.
 */
package com.tencent.qqbus.abus.mine.feedback;

import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.net.HttpClient;
import com.tencent.common.protocol.UserType;
import com.tencent.common.proto.message.Address;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.stats.StatsManager;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback
extends MineBaseActivity {
    private EditText editText;
    private QQHeaderBar headerBar;
    private FeedbackSender sender;

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        if (inputMethodManager != null) {
            // Flag 2 is HIDE_NOT_ALWAYS; focus is cleared only when the input method service was
            // found.
            inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 2);
            this.editText.clearFocus();
        }
    }

    private JSONObject buildFeedbackJson() {
        JSONObject json = new JSONObject();
        try {
            Address account = AccountManager.getInstance().getAccountByType(UserType.QQ);
            // Contact is left blank when AccountManager returns no account of that type.
            json.put("contact", account == null ? "" : account.getDetail());
            json.put("content", this.editText.getText().toString());
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("app_version", StatsManager.getVersionName(this));
            deviceInfo.put("os_info", DeviceInfo.getOsVersion());
            deviceInfo.put("model", DeviceInfo.getModel());
            deviceInfo.put("net_type", HttpClient.getNetType());
            deviceInfo.put("brand", DeviceInfo.getBrand());
            json.put("device_info", deviceInfo);
            json.put("user_city", CityCodeProvider.getLocatedCity());
            json.put("select_city", CityCodeProvider.getSelectedCity());
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return json;
    }

    private void initViews() {
        this.editText = (EditText)this.findViewById(Id.edit);
        this.headerBar = (QQHeaderBar)this.findViewById(Id.abus_headerbar_feedback);
        this.headerBar.setLeftClickListener(new BackClickListener(this));
        this.headerBar.setRightClickListener(new SubmitClickListener(this));
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        if (inputMethodManager != null) {
            this.editText.requestFocus();
            // Flag 1 is SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(this.editText, 1);
        }
    }

    final void submit() {
        // Cancelling first means that even a click with blank text stops a send still in flight.
        if (this.sender != null) {
            this.sender.cancel();
        }
        if (StringUtils.isEmpty(this.editText.getText().toString())) {
            AbusToast.makeText(this, StringResourceIds.feedback_content_alert, 0).show();
            return;
        }
        JSONObject json = this.buildFeedbackJson();
        // Text and JSON are joined directly, so the text "late bus" gives "late bus{...}"; the
        // result is then encoded so it fits in a URL query value.
        String content = Uri.encode(this.editText.getText().toString() + json);
        if (this.sender == null) {
            // The sender is created once and reused by later submits, which is what lets the
            // cancel above reach an earlier request.
            this.sender = new FeedbackSender(new FeedbackResultListener(this));
        }
        this.sender.send(content);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(Layout.abus_mine_feedback);
        // Clears the window background drawable so only the layout's own background is painted.
        this.getWindow().setBackgroundDrawable(null);
        this.initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.showKeyboard();
    }
}
