/*
 * Shows a timetable for one line: onCreate sets the layout, wires the views and attaches the
 * adapter. It then looks up the line id from the intent extra in the route cache and, if that line
 * is found, fills the header texts and the stop list.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class StationTimeTableActivity extends Activity {
    private ListView listView;
    /**
     * The provider holds this activity from construction but only inflates inside createView,
     * which runs after the activity is created.
     */
    private ListAdapter2 adapter = new ListAdapter2(new TimeTableItemViewProvider(this));
    private TextView stopNameView;
    private TextView lineNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.abus_station_time_table_home);
        // Must follow setContentView, or the findViewById calls return null.
        initViews();

        listView.setAdapter(adapter);
        String lineId = getIntent().getStringExtra("EXTRA_BUS_LINE_ID");
        BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);
        // An unknown or missing id leaves the list empty and the header texts as the layout set
        // them.
        if (line != null) showLineInfo(line);
    }

    private void showLineInfo(BusRouteInfo line) {
        lineNameView.setText(line.getLineName());
        stopNameView.setText("开往  " + line.getDestination());
        adapter.replaceItems(line.getStops());
    }

    private void initViews() {
        lineNameView = (TextView) findViewById(ViewIds.line_name);
        stopNameView = (TextView) findViewById(ViewIds.stop_name);
        listView = (ListView) findViewById(ViewIds.listview);

        QQHeaderBar header = (QQHeaderBar) findViewById(ViewIds.titlebar);
        header.setLeftClickListener(new TimeTableBackClickListener(this));
    }
}
