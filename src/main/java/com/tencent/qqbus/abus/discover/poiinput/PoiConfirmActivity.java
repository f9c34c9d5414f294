/*
 * Intermediate confirm screen that searches POIs for a keyword taken from the launching intent and
 * lets the user pick one. onCreate reports a page-view stat, builds the list, adapter and back
 * button, and connects PoiConfirmCallback to a PoiQueryManager. Only after that does it read the
 * keyword and start the search, because the search results need those objects. A missing or empty
 * keyword closes the screen at once. Results are filtered to details that have an attachment: none
 * gives a toast and exit, a single row returns at once, and otherwise the user picks from the
 * list.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Response;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.wkwidget.loadmore.WKLoadMoreFooter;
import com.tencent.common.wkwidget.loadmore.WKLoadMoreListView;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.discover.query.PoiQueryManager;
import com.tencent.qqbus.abus.discover.query.PoiResultAdapter;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.ColorRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;

import java.util.ArrayList;

public class PoiConfirmActivity extends Activity {
    private View negativeButton; // 确认页 返回按钮
    private View contentView;
    /**
     * Package-visible, like the fields below, so the callback and listener classes in this package
     * can use them.
     */
    PoiQueryManager searchLoader;
    PoiResultAdapter searchAdapter; // 搜索结果列表
    WKLoadMoreListView resultList; // 搜索结果列表
    QQLoadingView loadingView;
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.poi_search_confirm_view);
        StatsReporter.reportCount(TransferSearchStartStats.searchIntermediatePage);
        initViews();
        initSearch();
        readIntentKeyword();
    }

    private void initSearch() {
        searchLoader = new PoiQueryManager(this);
        searchLoader.setCallback(new PoiConfirmCallback(this));
    }

    final void showNoResult() {
        AbusToast.makeText(this, StringIds.search_result_null, Toast.LENGTH_SHORT).show();
        finishWithAnim();
    }

    private void initViews() {
        // initListView must run first, because it assigns resultList, which setAdapter below uses.
        initListView();
        negativeButton = findViewById(ResourceIds.button_negative);
        negativeButton.setOnClickListener(new ConfirmBackClickListener(this));
        loadingView = (QQLoadingView) findViewById(ResourceIds.poi_search_confirm_loading);
        contentView = findViewById(ResourceIds.poi_search_content);
        searchAdapter = new PoiResultAdapter(this);
        resultList.setAdapter(searchAdapter);
    }

    private void initListView() {
        resultList = (WKLoadMoreListView) findViewById(ResourceIds.poi_search_list);
        resultList.setOnItemClickListener(new PoiConfirmItemClickListener(this));
        WKLoadMoreFooter loadFooter = new WKLoadMoreFooter(this);
        loadFooter.setBackgroundResource(ColorRes.abus_color_white);
        resultList.setFooter(loadFooter);
        resultList.setLoadMoreCallback(new PoiConfirmLoadMoreListener(this));
    }

    private void readIntentKeyword() {
        // Callers set this extra, as PoiInputActivity.startConfirmActivity does with the current
        // input text.
        String keywordRead = getIntent().getStringExtra(EXTRA_KEY_SEARCH_KEYWORD);
        if (!StringUtils.isEmpty(keywordRead)) {
            keyword = keywordRead;
            searchLoader.searchPoi(keywordRead);
        } else {
            // 如果没有关键字，则直接返回
            finishWithAnim();
        }
    }

    void filterResults(Response response) {
        ArrayList<Detail> detailList = response.getDetails();
        ArrayList<Detail> filterList = new ArrayList<>();
        for (Detail detail : detailList) {
            // Only details with an attachment are offered. For example, three details of which
            // only one has an attachment, on a first load, go straight to returnPoi with that one.
            if (detail.hasAttachment()) {
                filterList.add(detail);
            }
        }
        if (filterList.size() > 0) {
            showResults(filterList);
        } else {
            showNoResult();
        }
    }

    protected void showResults(ArrayList detailList) {
        contentView.setVisibility(View.VISIBLE);
        searchAdapter.addItems(detailList);
        // The check counts the whole adapter, not just this batch. One row on the first load
        // returns immediately, but a later page of one added to earlier rows does not.
        if (searchAdapter.getCount() == 1) {
            returnPoi(detailList.get(0));
        }
    }

    void returnPoi(Object item) {
        Intent intent = new Intent();
        Detail detail = (Detail) item;
        // The Detail is stored as bytes from MessageUtils.toBytes; PoiInputActivity reads it back
        // with MessageUtils.parseFrom under the same key.
        intent.putExtra(POI_CONFIRM_RESULT, MessageUtils.toBytes(detail));
        setResult(RESULT_OK, intent);
        finishWithAnim();
    }

    final void finishWithAnim() {
        // Calling overridePendingTransition right after finish replaces the default exit
        // transition with the no_anim resource for both directions.
        finish();
        overridePendingTransition(AnimRes.no_anim, AnimRes.no_anim);
    }

    static final String EXTRA_KEY_SEARCH_KEYWORD = "PoiConfirmActivity.POIS_SEARCH_KEYWORD";
    static final String POI_CONFIRM_RESULT = "PoiConfirmActivity.POI_CONFIRM_RESULT";
}
