/*
 * Checks the feedback page reached from settings. Submitting an empty text shows a toast and sends
 * nothing, while a filled text is sent, shows a thank-you toast and finishes the page. The list
 * from MeTab.kept("feedback") is sized before and after each submit to count the requests that
 * went out.
 */
package com.tencent.qqbus.abus.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.mine.setting.SettingPage;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from the settings page: an empty text is refused, a text is sent with qt=addfb and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    private final MeTab tab = new MeTab();

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void emptyIsRefusedTextIsSentAndPageCloses() throws Exception {
        SettingPage settings = tab.open().tap(tab.view(Id.abus_me_setting), SettingPage.class);
        Feedback page = tab.tap(settings.findViewById(Id.abus_me_feedback), Feedback.class);
        // The same list object is read again after each submit, and its starting size makes the
        // counts independent of entries from earlier tests.
        List<String> kept = MeTab.kept("feedback");
        int before = kept.size();
        page.findViewById(Id.abus_headerbar_right_container).performClick();
        // Gives the refused submit time to send anything, so an unchanged size shows that no
        // request went out.
        MeTab.run(500);
        assertEquals("请输入反馈内容", MeTab.toast());
        assertEquals(before, kept.size());

        ((EditText) page.findViewById(Id.edit)).setText("站牌信息有误");
        page.findViewById(Id.abus_headerbar_right_container).performClick();
        // The send completes later, so the test waits for the page to finish instead of asserting
        // at once.
        MeTab.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("反馈提交成功，谢谢！", MeTab.toast());
        assertEquals(before + 1, kept.size());
        String sent = kept.get(before);
        // The request must hold the entered text directly followed by a JSON object containing
        // select_city, and must not carry an empty usrid value.
        assertTrue(sent, sent.contains("fb_content=站牌信息有误{") && sent.contains("\"select_city\":"));
        assertFalse(sent.contains("usrid=,"));
    }
}
