/*
 * Drives a search-history ListView: it owns a HistoryAdapter, a footer row that opens a
 * clear-history confirm dialog, and that dialog. loadHistory queries SearchHistoryManager with the
 * current city code and keyword, then passes the result to setItems. setItems refreshes the
 * adapter and shows the footer only when the controller was built with isSearch true and the list
 * is non-empty. mergeItems always hides the footer. The dialog is created lazily on its first
 * request and set to null on dismiss, so each later request builds a new one.
 */
package com.tencent.qqbus.abus.discover.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.StringIds;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class HistoryController {
    private Context context;
    private ListView listView;
    private HistoryAdapter adapter;
    private View footerView;
    /**
     * This is set from the constructor's isSearch argument; when false, updateFooter always hides
     * the footer.
     */
    private boolean footerWhenNotEmpty = false; // footer是否当不为空时候显示
    private ConfirmDialog clearDialog;

    public HistoryController(Context context, ListView listView, boolean isSearch) {
        this.context = context;
        this.listView = listView;
        footerWhenNotEmpty = isSearch;
        // The footer is added before setAdapter, because older ListView versions only accept
        // footers added before an adapter is set.
        initFooter(context);
        adapter = new HistoryAdapter(this.context);
        listView.setAdapter(adapter);
    }

    public void setShowAll(boolean showAll) {
        adapter.setShowAll(showAll);
    }

    private void initFooter(Context context) {
        // The footer is inflated with no parent and stays visible until the first setItems or
        // mergeItems call sets its visibility.
        footerView = LayoutInflater.from(context).inflate(LayoutIds.history_footer_view, null);
        listView.addFooterView(footerView);
        footerView.setOnClickListener(new FooterClickListener(this));
    }

    public void loadHistory(String keyword) {
        String currentCode = CityCodeProvider.getCityCode();
        setItems(SearchHistoryManager.getInstance().query(currentCode, keyword));
    }

    public void mergeItems(ArrayList items) {
        adapter.mergeItems(items);
        hideFooter();
    }

    public int getCount() {
        return adapter.getCount();
    }

    public void setItems(ArrayList items) {
        adapter.setItems(items);
        updateFooter();
    }

    public Detail getItem(int position) {
        // Positions outside the adapter's range give null through getPoiAt.
        return adapter != null ? adapter.getPoiAt(position) : null;
    }

    private void updateFooter() {
        if (!footerWhenNotEmpty || adapter.getCount() <= 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    final void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(context);
            clearDialog.setMessage(StringIds.clear_history_confirm_message);
            clearDialog.bindButtons();
            // The button returned by getPositiveButton is the one that runs the clear action.
            View negative = clearDialog.getPositiveButton();
            negative.setOnClickListener(new ConfirmClearListener(this));
        }
        // When the dialog already exists and is showing, a second request does nothing.
        if (clearDialog != null && !clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    final void dismissClearDialog() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        // The field is set to null even when the dialog was not showing, so the next
        // showClearDialog call builds a new dialog.
        clearDialog = null;
    }

    public ListView getListView() {
        return listView;
    }
}
