/*
 * Builds views from the common view package on a bare Activity and checks their text and callback
 * wiring. It covers the header bar built from an attribute set, the confirm dialog's positive
 * button and cancel path, and the toast's custom layout.
 */
package com.tencent.qqbus.abus.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonViewsTest {
    /**
     * The activity is built with a plain Application, so no app startup runs. JUnit makes a new
     * test instance for each method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerBarShowsTitleAndButtonsCallTheirListeners() {
        // The left text is set in the attributes, but only the center and right texts are asserted
        // below.
        QQHeaderBar bar = new QQHeaderBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.header_title_text, "我的关注")
                .addAttribute(R.attr.header_left_text, "返回")
                .addAttribute(R.attr.header_right_text, "编辑").build());
        final List<String> clicks = new ArrayList<String>();
        bar.setLeftClickListener(v -> clicks.add("left"));
        bar.setRightClickListener(v -> clicks.add("right"));

        assertEquals("我的关注", ((TextView) bar.findViewById(ViewIds.abus_headerbar_center_tv)).getText().toString());
        assertEquals("编辑", ((TextView) bar.findViewById(ViewIds.abus_headerbar_right_tv)).getText().toString());
        bar.findViewById(ViewIds.abus_headerbar_left_container).performClick();
        // The right button is reached through getRightContainer rather than by id, so this also
        // checks that the accessor returns the clickable container.
        bar.getRightContainer().performClick();
        // The list's order and length show that each listener fired exactly once, in click order.
        assertEquals("[left, right]", clicks.toString());
    }

    @Test
    public void confirmDialogShowsMessageAndReportsOkAndCancel() {
        final List<String> calls = new ArrayList<String>();
        ConfirmCallback callback = new ConfirmCallback() {
            public void onConfirm() { calls.add("ok"); }
            public void onCancel() { calls.add("cancel"); }
        };
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("确定删除吗？");
        dialog.setCallback(callback);
        dialog.show();
        assertEquals("确定删除吗？", dialog.getMessageView().getText().toString());
        dialog.getPositiveButton().performClick();
        // The positive button must both report ok and dismiss the dialog.
        assertFalse(dialog.isShowing());

        // Back (cancel) acts like the Cancel button.
        ConfirmDialog second = new ConfirmDialog(activity);
        second.setCallback(callback);
        second.show();
        second.cancel();
        // The looper is idled before the list is read, so posted cancel work has run. The shared
        // list then shows that the first dialog reported only ok and the second only cancel.
        ShadowLooper.idleMainLooper();
        assertEquals("[ok, cancel]", calls.toString());
    }

    @Test
    public void abusToastShowsItsText() {
        AbusToast.showText(activity, "网络不可用");
        View view = ShadowToast.getLatestToast().getView();
        // The toast carries its own view, so the text is read from its abus_toast_text child.
        assertEquals("网络不可用", ((TextView) view.findViewById(ViewIds.abus_toast_text)).getText().toString());
    }
}
