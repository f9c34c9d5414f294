/*
 * Notice list screen. onCreate inflates the layout and wires the header, the empty view, and the
 * list with its adapter and click listener. refresh() then loads AppCheckManager.getApkList() into
 * the adapter and toggles the empty view. onNewIntent stores the new intent and refreshes again.
 * onPause and item clicks call stopChecking(), and both header back and the device back key go
 * through finishPage().
 */
package com.tencent.qqbus.abus.mine.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.protocol.Item;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.mine.MineBaseActivity;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

import java.util.List;

/**
 * 公告列表页.
 */
public class NoticePage extends MineBaseActivity {

    /**
     * 公告列表.
     */
    private ListView listView;

    /**
     * 列表adapter.
     */
    ListAdapter2 adapter = new ListAdapter2(new NoticeItemViewFactory(this));

    /**
     * 列为空视图.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.abus_mine_notice_home);
        getWindow().setBackgroundDrawable(null);
        // initHeader also finds emptyView and sets up the list, which refresh() uses, so it must
        // run first.
        initHeader();
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent() calls see the new one.
        this.setIntent(intent);

        this.refresh();
    }

    private void initHeader() {
        emptyView = findViewById(Id.abus_mine_noticelist_empty);

        QQHeaderBar header;
        header = (QQHeaderBar) this.findViewById(Id.abus_headerbar_notice);

        header.setLeftClickListener(new NoticeBackListener(this));

        initList();
    }

    private void initList() {
        listView = (ListView) findViewById(Id.abus_mine_noticelist);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.stopChecking();
    }

    private void refresh() {

        List<Item> list = AppCheckManager.getInstance().getApkList();

        // A null or empty list shows the empty view; any item hides it with GONE, so it takes no
        // layout space.
        int visibility = (list == null || list.isEmpty()) ? View.VISIBLE
                : View.GONE;

        emptyView.setVisibility(visibility);

        this.adapter.clearItems();
        this.adapter.replaceItems(list);
    }

    /**
     * Package-visible so NoticeItemClickListener can call it on this page.
     */
    final void stopChecking() {
        AppCheckManager.getInstance().saveData();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    public void finishPage() {
        // Passes null here, whereas the detail page passes this class's name.
        this.returnToMainPage(null);
        super.finishPage();
    }

}
