/*
 * Covers notices delivered by the update-check poll: the list with its new flag, the detail page a
 * row opens, and the same detail page reached from a posted notification through ApiActivity. A
 * third test builds an Item from hand-encoded wire fields and shows that a field number in between
 * does not stop the later text field from parsing. The first two tests open the tab and poll
 * before reading AppCheckManager's list, since its items come from that poll.
 */
package com.tencent.qqbus.abus.mine.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.protocol.Item;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.mine.MeTab;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.appcheck.NoticeHelper;
import com.tencent.qqbus.main.ApiActivity;
import com.tencent.wire.CodedOutputWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** The notices of the update check: list, read mark, detail; and a notice opened from its notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticePageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        MeTab.startServer();
    }

    private final MeTab tab = new MeTab();

    @After
    public void close() {
        tab.close();
    }

    /**
     * Reads the text of a TextView found by id under a row or page root. A wrong id fails with a
     * null or cast error rather than an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listMarksReadAndOpensDetail() throws Exception {
        tab.open();
        MeTab.poll();
        Item first = AppCheckManager.getInstance().getApkList().get(0);
        first.getMeta().setEnabled(false); // not read yet
        NoticePage page = tab.tap(tab.view(Id.abus_me_notice), NoticePage.class);
        ListView list = (ListView) page.findViewById(Id.abus_mine_noticelist);
        shadowOf(list).populateItems();
        assertEquals(AppCheckManager.getInstance().getTotalApkCount(), list.getAdapter().getCount());
        assertEquals(first.getAuthor(), text(list.getChildAt(0), Id.name));
        // Row 0 shows the first polled item, so its name is getAuthor, and its new flag is visible
        // while the item's meta is disabled.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(Id.new_flag).getVisibility());

        shadowOf(list).performItemClick(0);
        NoticeDetailPage detail = tab.next(NoticeDetailPage.class);
        assertEquals(first.getAuthor(), text(detail.findViewById(Id.notice_item), Id.noticetitle));
        assertEquals(first.getTitle(), text(detail.findViewById(Id.notice_item), Id.notice_content));
        // Rows are populated again so the row shows the read state set by opening the detail,
        // where the flag becomes INVISIBLE rather than GONE.
        shadowOf(list).populateItems();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(Id.new_flag).getVisibility());
    }

    @Test
    public void notificationOpensTheNoticeThroughApiActivity() throws Exception {
        tab.open();
        MeTab.poll();
        Item notice = AppCheckManager.getInstance().getApkList().get(0);
        // The stand-in's notices go to the title bar; the notification is posted as for an update notice.
        NoticeHelper.showNoticeNotification(RuntimeEnvironment.getApplication(), notice);
        Notification posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(1);
        // The PendingIntent's saved intent is what a tap on the notification would send. Starting
        // it in ApiActivity must lead to the detail page.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.tencent.qqbus.action.HANDLE_NOTICE", tapped.getAction());
        tab.start(ApiActivity.class, tapped);
        NoticeDetailPage detail = tab.next(NoticeDetailPage.class);
        assertEquals(notice.getAuthor(), text(detail.findViewById(Id.notice_item), Id.noticetitle));
        // Only non-empty content is required here, not equality with getTitle.
        assertTrue(text(detail.findViewById(Id.notice_item), Id.notice_content).length() > 0);
    }

    @Test
    public void noticeWithANewerActionCodeKeepsItsText() throws Exception {
        // Encodes three fields by hand: field 2 as bytes, field 14 as an int, field 3 as bytes.
        // Field 3 comes after the unfamiliar field 14, so parsing has to get past field 14 to
        // reach it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputWriter w = new CodedOutputWriter(out);
        w.writeBytes(2, "停运通知".getBytes("UTF-8"));
        w.writeInt32(14, 2); // an action this client does not know yet
        w.writeBytes(3, "明日起调整".getBytes("UTF-8"));
        Item item = new Item();
        // The assertions pin field 2 to getAuthor and field 3 to getTitle.
        item.parseFrom(out.toByteArray());
        assertEquals("停运通知", item.getAuthor());
        assertEquals("明日起调整", item.getTitle());
    }
}
