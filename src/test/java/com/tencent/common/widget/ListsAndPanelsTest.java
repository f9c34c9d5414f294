/*
 * Drives the tab host, the pull-to-refresh lists, the load-more list and the sliding panel inside
 * a Robolectric activity, using synthetic touches and main-looper idling. Each test records
 * listener calls as strings in calls and compares the whole list, so both which callbacks ran and
 * their order are checked.
 */
package com.tencent.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.common.wfwidget.PanelListener;
import com.tencent.common.wfwidget.PanelState;
import com.tencent.common.wfwidget.WFSlidingUpLayout;
import com.tencent.common.wkwidget.Mode;
import com.tencent.common.wkwidget.OnRefreshListener;
import com.tencent.common.wkwidget.WKListView;
import com.tencent.common.wkwidget.WKRotateHeaderView;
import com.tencent.common.wkwidget.loadmore.WKLoadMoreListView;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListsAndPanelsTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets a fresh activity and an
     * empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    private void show(View view) {
        activity.setContentView(view);
        // Idling lets the layout and any work posted by setContentView run before the test touches
        // the view.
        ShadowLooper.idleMainLooper();
    }

    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every event uses x = 100 and the same down and event time; only the action and y change,
        // which is enough for vertical drags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void tabHostSwitchesAndReportsTheSelectedIndex() {
        QQTabHost host = new QQTabHost(activity, null);
        for (int i = 0; i < 3; i++) {
            host.addView(new TextView(activity));
        }
        // The children are added before this call, so the host sees all three when it finishes
        // inflating.
        host.onFinishInflate();
        host.setTabListener(index -> calls.add("tab" + index));
        host.getChildAt(2).performClick();
        assertTrue(host.getChildAt(2).isSelected() && !host.getChildAt(0).isSelected());
        assertEquals("[tab2]", calls.toString());
    }

    @Test
    public void pullToRefreshGoesRefreshingThenDoneAndCallsItsListener() {
        final WKListView list = new WKListView(activity);
        list.setMode(Mode.PULL_FROM_START);
        WKRotateHeaderView header = new WKRotateHeaderView(activity);
        list.setRefreshLayouts(header, null);
        final TextView tips = (TextView) header.findViewById(ViewIds.pull_to_refresh_header_tips);
        list.setOnRefreshListener(new OnRefreshListener() {
            public void onRefreshFromStart() {
                // The tips text is read inside the callback, so the assertion shows the header
                // already displayed its refreshing text when the listener ran; the refresh is then
                // completed at once.
                calls.add("refresh:" + tips.getText());
                list.onRefreshComplete();
            }
            public void onRefreshFromEnd() {
                calls.add("end");
            }
        });
        show(list);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Moves at y = 100, 300, 500 and 700 drag 690 pixels down from the down event at 10.
        for (int y = 100; y <= 700; y += 200) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, 700);
        // Two seconds of looper time lets the header return, after which the text is back to its
        // pull prompt and scrollY is 0.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals("[refresh:正在刷新…]", calls.toString());
        assertEquals("下拉刷新", tips.getText().toString());
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void listPullsToRefreshAgainOnceTheRefreshEnds() {
        QQPullToRefreshListView list = new QQPullToRefreshListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"1路", "2路"}));
        list.setOnRefreshListener(() -> calls.add("refresh"));
        show(list);

        // Two full pulls, each followed by onRefreshComplete, check that the list refreshes a
        // second time once the first refresh has ended.
        for (int pull = 0; pull < 2; pull++) {
            touch(list, MotionEvent.ACTION_DOWN, 10);
            for (int y = 100; y <= 1500; y += 200) {
                touch(list, MotionEvent.ACTION_MOVE, y);
            }
            touch(list, MotionEvent.ACTION_UP, 1500);
            list.onRefreshComplete();
        }
        assertEquals("[refresh, refresh]", calls.toString());
    }

    @Test
    public void loadMoreListAsksForMoreAndShowsTheEnd() {
        WKLoadMoreListView list = new WKLoadMoreListView(activity);
        list.setLoadMoreCallback(() -> calls.add("more"));
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"1路", "2路"}));
        show(list);
        // No scrolling happens here: showing a two-row list is enough for the load-more callback
        // to fire exactly once.
        assertEquals("[more]", calls.toString());

        list.onNoMore();
        assertEquals("没有更多了", ((TextView) list.findViewById(ViewIds.loading_tips)).getText().toString());
    }

    @Test
    public void slidingPanelOpensClosesAndReportsIt() {
        // The anonymous subclass makes isChildAtTop always return true, so the panel always treats
        // its child as scrolled to the top.
        WFSlidingUpLayout panel = new WFSlidingUpLayout(activity) {
            public boolean isChildAtTop() {
                return true;
            }
        };
        panel.addPanelChild(new View(activity));
        panel.setPanelListener(new PanelListener() {
            public void onExpand() { calls.add("expand"); }
            public void onCollapse() { calls.add("collapse"); }
            public void onStartExpand() { }
            public void onStartCollapse() { }
        });
        show(panel);

        panel.expandPanel();
        // Each change gets two seconds of looper time to finish before its state and its callback
        // are checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PanelState.EXPAND, panel.getState());
        panel.collapsePanel();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PanelState.COLLAPSE, panel.getState());
        assertEquals("[expand, collapse]", calls.toString());
    }
}
