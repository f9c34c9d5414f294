package com.tencent.common.account.provider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Share to QQ hands title, summary and link to the QQ SDK (stand-in) and tells the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareHelperTest {

    @Test
    public void shareToQqReachesQqWithTitleSummaryAndLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ShareHelper().shareToQq(activity, "12路", "实时公交", "http://bus.example/line/12");

        Bundle shared = Tencent.getLastShare();
        assertEquals("12路", shared.getString("title"));
        assertEquals("实时公交", shared.getString("summary"));
        assertEquals("http://bus.example/line/12", shared.getString("targetUrl"));
        assertEquals("已分享到手机QQ", ShadowToast.getTextOfLatestToast());
    }
}
