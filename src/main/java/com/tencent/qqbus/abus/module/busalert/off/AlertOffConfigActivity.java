/*
 * Screen for managing get-off alerts on the lines that FavoriteManager matches to the selected
 * city. On every resume it restores the alarm and vibration switches from RefreshTimeStore and
 * reloads the lines through LineCache, whose listener hands them to showStopList. Tapping a line
 * opens SelectStopOffActivity with request 303. The chosen stop is saved on the cached route and
 * the alert is then registered with or removed from AlertOffManager. A long press offers to clear
 * the alert instead. The small listener classes in this package call back into its package-private
 * methods.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.stats.CommonTabReminderConfigStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.ListViewHelper;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.linecache.LineCache;
import com.tencent.qqbus.abus.module.selectstation.SelectStopOffActivity;
import com.tencent.qqbus.abus.module.selectstation.SelectionState;
import com.tencent.qqbus.abus.module.selectstation.StationInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlertOffConfigActivity extends Activity {
    /**
     * Set to false when the launching intent asks to hide the settings header. The switches then
     * stay hidden, and closing uses a fade-out.
     */
    private boolean showConfigTitle = true;
    /**
     * Stats source passed on to the stop selector. It stays -1 only when there is no intent; an
     * intent without the extra sets it to null.
     */
    private String source = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.alert_off_config);

        initViews();

        // Extras are read after the views exist but before onResume. refreshViews therefore
        // already sees showConfigTitle and focusLineId.
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so a stop chosen in the selector is already saved
        // when this reload runs.
        refreshViews();
    }

    private void refreshViews() {
        // With the header hidden, the switches are never restored.
        if (!showConfigTitle) {
            configView.setVisibility(View.GONE);
        } else {
            restoreSwitches();
        }

        loadAlertOffList();
    }

    private void loadAlertOffList() {
        String city = CityCodeProvider.getSelectedCity();
        // The cast below requires findLinesMatching to return an ArrayList, otherwise it throws
        // ClassCastException.
        List<String> cityList = FavoriteManager.getInstance().findLinesMatching(city);

        LineCache lineCache = new LineCache();
        // Each load builds a fresh LineCache. Its answer comes back through AlertOffListListener
        // to showStopList.
        lineCache.setListener(new AlertOffListListener(this));
        lineCache.setLinesByIds((ArrayList<String>) cityList);
    }

    void showStopList(LinkedList stopList) {
        adapter.replaceItems(stopList);

        // The list scrolls only when a focus line was given and is present. For example, a focus
        // id at index 4 scrolls to position 4.
        if (!StringUtils.isEmpty(focusLineId) &&  stopList.contains(focusLineId)) {
            int pos = stopList.indexOf(focusLineId);
            ListViewHelper.scrollToPosition(listView, pos);
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // The separator line shows only when at least one line is listed.
        if (adapter.getCount() == 0) {
            separatorLine.setVisibility(View.GONE);
        } else {
            separatorLine.setVisibility(View.VISIBLE);
        }
    }

    private void restoreSwitches() {
        // Both switches default to on when nothing has been stored yet. The listeners are already
        // attached, so a setChecked that changes state writes the same value back.
        boolean isAlarmOn = RefreshTimeStore.getBooleanOrDefault("ALERT_OFF_ALARM", true);
        alarmCheckBox.setChecked(isAlarmOn);

        boolean isVibOn = RefreshTimeStore.getBooleanOrDefault("ALERT_OFF_VIBERATOR", true);
        vibratorCheckBox.setChecked(isVibOn);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent the header stays shown.
            showConfigTitle = intent.getBooleanExtra("SHOW_CONFIG_TITLE", true);

            focusLineId = intent.getStringExtra("FOCUS_LINE_ID");
            source = intent.getStringExtra("source");
            // The page visit is reported on every create, with the source as read, which may be
            // null.
            StatsReporter.report(CommonTabReminderConfigStats.addReminderConfigPage, "source", source);
        }
    }

    private String focusLineId;
    private ListView listView;
    private CheckBox alarmCheckBox;
    private CheckBox vibratorCheckBox;
    private View configView;
    private View separatorLine;
    /**
     * Package-private because the item click listeners read line ids from it.
     */
    ListAdapter2 adapter;

    private void initViews() {
        configView = findViewById(R.id.alert_off_config);
        separatorLine = findViewById(R.id.alertoff_config_sepline);

        initCheckBoxes();

        initList();

        QQHeaderBar header = (QQHeaderBar) findViewById(R.id.alert_off_header);
        header.setLeftClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    private boolean shouldFinishWithAnimation() {
        return !showConfigTitle;
    }

    final void closeWithAnimation() {
        // overridePendingTransition must follow finish immediately to affect this closing
        // animation.
        finish();

        if (shouldFinishWithAnimation()) {
            overridePendingTransition(R.anim.no_anim, R.anim.fade_out);
        }
    }

    private void initCheckBoxes() {
        alarmCheckBox = (CheckBox) findViewById(R.id.alarm_checkbox);
        alarmCheckBox.setOnCheckedChangeListener(new AlarmCheckedListener(this));

        vibratorCheckBox = (CheckBox) findViewById(R.id.vibrator_checkbox);
        vibratorCheckBox.setOnCheckedChangeListener(new VibratorCheckedListener(this));
    }

    private void initList() {
        this.listView = (ListView) findViewById(R.id.alert_off_list);
        adapter = new ListAdapter2(new AlertOffItemViewProvider(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StopItemClickListener(this));
        listView.setOnItemLongClickListener(new StopItemLongClickListener(this));
    }

    void showClearConfirm(final String lineId) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.hideHeader();
        dialog.setMessage(getString(R.string.abus_clear_off_stop));
        // The alert is cleared only from the positive button. The dialog closes right after.
        dialog.getPositiveButton().setOnClickListener(new ClearConfirmClickListener(this, lineId, dialog));
        dialog.show();
    }

    final void clearStopAlert(String lineId) {
        // The alert is removed even when the route is no longer cached. The route reset and list
        // refresh happen only when it is.
        AlertOffManager.getInstance().removeAlert(lineId);

        BusRouteInfo route = RouteCacheManager.getInstance().getLine(lineId);
        if (route != null) {
            // The route's alert fields are reset to -1 and an empty stop name, then saved. Rows
            // re-read the cache, so notifyDataSetChanged is enough to show the change.
            route.setTransport(-1);
            route.setNearestStop("");
            RouteCacheManager.getInstance().saveLine(route, true);

            adapter.notifyDataSetChanged();
        }
    }

    final void openStopSelector(String lineId) {
        BusRouteInfo route = RouteCacheManager.getInstance().getLine(lineId);
        // Nothing opens when the line is no longer cached.
        if (route != null) {
            Intent intent = new Intent();
            intent.setClass(AlertOffConfigActivity.this, SelectStopOffActivity.class);
            SelectionState state = new SelectionState();
            // The line id goes in as the line name. The selector returns it in StationInfo.name,
            // and handleStopSelected uses it to find the route again.
            state.setLineName(route.getLineId());
            state.setTitle(AlertOffConfigActivity.this.getString(R.string.select_off_stop));
            // The boarding stop index goes in as the start, the alert stop index (-1 when none is
            // set) as the preselected end.
            state.setStationId(route.getIndex());
            state.setChecked(true);
            state.setVisible(false);
            state.setExpanded(false);
            state.setEndIndex(route.getOffStopIndex());
            state.setSource(source);
            intent.putExtra("INPUT", state);
            // Request code 303 is matched in onActivityResult.
            AlertOffConfigActivity.this.startActivityForResult(intent, 303);
            // The selector slides in from the bottom while this screen stays still.
            AlertOffConfigActivity.this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored.
        if (requestCode == 303 && resultCode == RESULT_OK) {
            handleStopSelected(data);
        }
    }

    /**
     * The result reuses StationInfo: name holds the line id and address holds the chosen stop
     * name. The line must still be cached. If the cached alight index is -1, the alert is dropped;
     * otherwise it is registered.
     */
    private void handleStopSelected(Intent data) {
        StationInfo stop = (StationInfo) data.getSerializableExtra("OUTPUT");
        String lineId = stop.name;
        String nearestStopName = stop.address;
        BusRouteInfo route = RouteCacheManager.getInstance().getLine(lineId);
        route.setNearestStop(nearestStopName);
        // The route is saved with the new stop name before AlertOffManager is told to add or
        // remove the alert.
        RouteCacheManager.getInstance().saveLine(route, true);
        if (route.getOffStopIndex() == -1) {
            AlertOffManager.getInstance().removeAlert(route.getLineId());
        } else {
            AlertOffManager.getInstance().addAlert(route.getLineId());
        }
    }
}
