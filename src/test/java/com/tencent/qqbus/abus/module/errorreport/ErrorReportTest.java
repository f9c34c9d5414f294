/*
 * Tests the error report flow against a local server reached through the HTTP proxy properties.
 * One test picks the fare category on ErrorReportActivity and follows the intent it starts into
 * ErrorReportDetailActivity. It then fills in the text, submits, and waits for the screen to
 * finish before checking the toast and the report the server stored. The other test builds the
 * detail screen directly with empty input disallowed and checks that an empty submit is refused
 * with a toast and adds no report. The server's private static reports list is read by reflection
 * to see what arrived.
 */
package com.tencent.qqbus.abus.module.errorreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.module.linestation.ErrorReportActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The data-error report from the line screen's menu: category, text, submit, the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Before
    public void setUp() throws Exception {
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        server.BusServer.stop();
    }

    /**
     * Reads the server's private static "reports" field by reflection. The list object itself is
     * returned, not a copy.
     */
    private static List<String> serverReports() throws Exception {
        Field f = server.BusServer.class.getDeclaredField("reports");
        f.setAccessible(true);
        return (List<String>) f.get(null);
    }

    private static String latestToast() {
        // The toast uses its own view, so the text is read from the abus_toast_text view inside
        // it.
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.tencent.qqbus.resources.ViewIds.abus_toast_text)).getText().toString();
    }

    @Test
    public void fareErrorIsSubmittedAndStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorReportActivity.class);
        // The category screen needs the line's id and name. The id reaches the stored report as
        // object_id.
        intent.putExtra("BUS_LINE_ID", "L7_0");
        intent.putExtra("BUS_LINE_NAME", "7路");
        ErrorReportActivity types = Robolectric.buildActivity(ErrorReportActivity.class, intent).setup().get();
        types.findViewById(Id.station_error_report_price).performClick();
        // Clicking the category only starts the form. The test builds the form from that intent.
        Intent form = shadowOf(types).getNextStartedActivity();

        ErrorReportDetailActivity detail = Robolectric.buildActivity(ErrorReportDetailActivity.class, form).setup().get();
        assertEquals("请填写正确的票价", ((TextView) detail.findViewById(R.id.hint_words)).getText().toString());
        ((EditText) detail.findViewById(R.id.edit)).setText("票价应为1元");
        // Invoked directly with a null view, standing in for a tap on the submit button.
        new SubmitClickListener(detail).onClick(null);

        // Waits up to 200 rounds of 50 ms (about 10 s) for the upload to finish the screen. Each
        // round drains both the idle and the queued main-looper tasks.
        for (int i = 0; i < 200 && !detail.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(detail.getString(R.string.progress_dialog_uploading_success), latestToast());
        String stored = serverReports().toString();
        // The stored request must carry the line id, the error type the fare category sends, and
        // the typed text.
        assertTrue(stored, stored.contains("object_id=L7_0") && stored.contains("error_type=202")
                && stored.contains("error_desc=票价应为1元"));
    }

    @Test
    public void emptyTextIsRefusedWhenTheCallerDisallowsIt() throws Exception {
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ErrorReportDetailActivity.class);
        form.putExtra("EXTRA_TITLE", "票价错误");
        form.putExtra("EXTRA_EMPTY_INPUT_ALLOWED", false);
        // An empty ErrorReport is enough, because the submit should stop at the empty-text check.
        form.putExtra("EXTRA_ERROR_OBJECT", new ErrorReport());
        ErrorReportDetailActivity detail = Robolectric.buildActivity(ErrorReportDetailActivity.class, form).setup().get();
        // The count is taken first so the final check can see whether any report was added.
        int before = serverReports().size();
        new SubmitClickListener(detail).onClick(null);
        // A fixed 300 ms pause gives any upload time to reach the server before the counts are
        // compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.please_write_in_infor), latestToast());
        assertEquals(before, serverReports().size());
    }
}
