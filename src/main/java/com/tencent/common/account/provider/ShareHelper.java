/*
 * Shares a link to QQ through the Tencent SDK with a fixed image and the app's name, reporting the
 * outcome through ShareListener.
 */
package com.tencent.common.account.provider;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qqbus.R;
import com.tencent.tauth.Tencent;

/**
 * Tells the user how a QQ share ended: a long toast on success, and on error a log line plus a
 * toast with the SDK's error message.
 */
public class ShareHelper {

    public void shareToQq(Activity activity, String title, String summary, String target) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", target);
        bundle.putString("imageUrl", "http://images.example/icons/icon.png");
        bundle.putString("appName", activity.getString(R.string.app_name));

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        tencent.shareToQQ(activity, bundle, new ShareListener(this, activity));
    }
}
