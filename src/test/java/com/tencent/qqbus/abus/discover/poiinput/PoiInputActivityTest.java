/*
 * Exercises the place input screen against the server that startServer launches once for the
 * class. Each test opens one or more input screens over a main screen that setUp starts and
 * tearDown destroys. Typed text brings suggestions into historyList. Choosing a place or searching
 * finishes the screen with a serialized Response under the result extra, which returned parses.
 * Chosen places are kept in the shared SearchHistoryManager, which setUp empties. waitFor
 * alternates real sleeps with looper idles, so answers from background requests get delivered.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Response;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The place input: suggestions while typing, searches, shortcuts, empty input, history. */
@RunWith(RobolectricTestRunner.class)
public class PoiInputActivityTest {

    /** Before the application is created, so that its requests reach the stand-in server. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        main = AppStart.startInCity();
        SearchHistoryManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    private PoiInputActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiInputActivity.class);
        // Every input screen these tests open has SHOW_BUS_LINE set.
        intent.putExtra("SHOW_BUS_LINE", true);
        // visible() attaches the window, so list children exist and clicks reach the views.
        return Robolectric.buildActivity(PoiInputActivity.class, intent).setup().visible().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. On timeout it returns without failing and
        // leaves the failure to the assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Response returned(Activity a) {
        Response r = new Response();
        // parseFrom must report success, otherwise the test fails here.
        assertTrue(MessageUtils.parseFrom(shadowOf(a).getResultIntent().getByteArrayExtra("PoiInputActivity.ExtraPoi"), r));
        return r;
    }

    @Test
    public void typingSuggestsAndAChoiceIsReturnedAndKeptInHistory() throws Exception {
        PoiInputActivity page = open();
        ((EditText) page.findViewById(R.id.input)).setText("武林");
        ListView list = (ListView) page.findViewById(R.id.list);
        // Suggestions for the typed text go into historyList, the same adapter that lists history.
        waitFor(() -> page.historyList.getCount() > 0);
        assertEquals(2, page.historyList.getCount());
        assertEquals("武林广场", page.historyList.getItem(0).getNick());
        assertEquals("武林银泰", page.historyList.getItem(1).getNick());

        // Picking the first row must finish the screen and return place S01.
        shadowOf(list).performItemClick(0);
        assertTrue(page.isFinishing());
        Response r = returned(page);
        assertEquals("S01", ((Detail) r.getDetails().get(0)).getName());

        // The next input page lists the choice as history; the footer clears it after confirming.
        PoiInputActivity again = open();
        // Before anything is typed, the new screen already lists the stored choice as its only
        // entry.
        assertEquals(1, again.historyList.getCount());
        assertEquals("武林广场", again.historyList.getItem(0).getNick());
        ListView list2 = (ListView) again.findViewById(R.id.list);
        // The footer is the list's last child. It can be reached only because the screen is
        // visible and laid out.
        View footer = list2.getChildAt(list2.getChildCount() - 1);
        footer.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(0, again.historyList.getCount());
        // Clearing must empty the shared manager as well as this screen's adapter.
        assertTrue(SearchHistoryManager.getInstance().getHistory().isEmpty());
    }

    @Test
    public void searchReturnsPlacesShortcutsSearchAndEmptyInputIsRefused() throws Exception {
        PoiInputActivity page = open();
        EditText input = (EditText) page.findViewById(R.id.input);

        // Nothing typed: the search button only changes the hint.
        page.findViewById(R.id.abus_headerbar_right_container).performClick();
        // The refusal shows only in the hint, and the screen stays open.
        assertEquals("输入为空", input.getHint().toString());
        assertFalse(page.isFinishing());

        // A shortcut with no such places in the city shows the no-result text.
        page.findViewById(R.id.poi_suggestion_atm).performClick();
        TextView none = (TextView) page.findViewById(R.id.no_result_match_text);
        // The no-result view appears only after the server answers, so the test polls for it.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());

        input.setText("西湖");
        page.findViewById(R.id.abus_headerbar_right_container).performClick();
        // The search finishes the screen once the server's places have arrived.
        waitFor(page::isFinishing);
        Response r = returned(page);
        // The caption carries the typed text, and the details hold the two places in the order the
        // server returned them.
        assertEquals("西湖", r.getCaption());
        assertEquals(2, r.getDetails().size());
        assertEquals("西湖文化广场", ((Detail) r.getDetails().get(0)).getNick());
        assertEquals("西湖", ((Detail) r.getDetails().get(1)).getNick());
    }

    @Test
    public void aSpaceBetweenWordsIsKept() throws Exception {
        EditText input = (EditText) open().findViewById(R.id.input);
        // setText with a trailing space followed by append imitates typing after a space. The
        // space must survive whatever the input does to its text.
        input.setText("西湖 ");
        input.append("文化广场");
        assertEquals("西湖 文化广场", input.getText().toString());
    }

    @Test
    public void aSecondInputPageTypingWhileTheFirstStillWaitsGetsSuggestions() throws Exception {
        PoiInputActivity first = open();
        PoiInputActivity second = open();
        ((EditText) first.findViewById(R.id.input)).setText("西湖");
        ((EditText) second.findViewById(R.id.input)).setText("武林");
        // The first screen's pending request must not stop the second screen from getting its own
        // suggestions.
        waitFor(() -> second.historyList.getCount() > 0);
        assertEquals(2, second.historyList.getCount());
        assertEquals("武林广场", second.historyList.getItem(0).getNick());
    }
}
