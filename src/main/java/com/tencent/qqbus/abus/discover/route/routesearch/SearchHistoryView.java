/*
 * Binds a ListView to the search history: it adds a footer that opens a clear-confirmation dialog,
 * and shows or hides the footer and the history container depending on whether the current city
 * has any entries. loadHistory reads from the shared history manager, and the clear handler calls
 * it again after clearing so the section hides itself.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.StringIds;
import com.tencent.common.proto.message.Span;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.util.ArrayList;

public class SearchHistoryView {

    protected ListView listView;
    private View footerView;
    protected HistoryAdapter adapter;
    protected Context context;
    private View historyContainer;
    ConfirmDialog clearDialog;

    public SearchHistoryView(Context context, ListView listView, View historyContainer) {
        this.context = context;
        this.listView = listView;
        // The footer is added before setAdapter, because on older platform versions a footer view
        // can only be added before the adapter is set.
        this.addFooter(context);
        this.historyContainer = historyContainer;
        this.adapter = new HistoryAdapter(this, this.context);
        this.listView.setAdapter(this.adapter);
    }

    private void addFooter(Context context) {
        this.footerView = LayoutInflater.from(context).inflate(LayoutIds.history_footer_view, null);
        this.listView.addFooterView(this.footerView);
        this.footerView.setOnClickListener(new HistoryFooterClickListener(this));
    }

    private void refreshVisibility() {
        // With zero entries both the footer and the whole container are hidden, so nothing of the
        // history section is shown.
        if (this.adapter.getCount() > 0) {
            this.showFooter();
            this.showHistory();
        } else {
            this.hideFooter();
            this.hideHistory();
        }

    }

    private void hideHistory() {
        this.historyContainer.setVisibility(View.GONE);
    }

    private void showHistory() {
        this.historyContainer.setVisibility(View.VISIBLE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        this.footerView.setVisibility(View.GONE);
    }

    final void showClearConfirm() {
        // The dialog is built once and reused; its positive button clears the history through
        // ClearConfirmClickListener, which also dismisses it.
        if (this.clearDialog == null) {
            this.clearDialog = new ConfirmDialog(this.context);
            this.clearDialog.setMessage(StringIds.clear_history_confirm_message);
            this.clearDialog.bindButtons();
            this.clearDialog.getPositiveButton().setOnClickListener(new ClearConfirmClickListener(this));
        }

        // Exceptions from show are swallowed, so a failed show leaves no dialog and nothing else
        // happens.
        try {
            this.clearDialog.show();
        } catch (Exception e) {
            // 对话框无法显示时忽略异常
        }

    }

    public void loadHistory() {
        String city = CityCodeProvider.getCityCode();
        // Only spans whose origin alias matches the current city code are listed.
        ArrayList<Span> historyList = SearchHistoryManager.getInstance().searchHistory(city);
        this.adapter.setItems(historyList);
        this.refreshVisibility();
    }
}
