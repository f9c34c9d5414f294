/*
 * Runs a screen for picking a bus line: with an empty search box it lists lines near the current
 * location, and with text it lists keyword search results. The constructor wires a
 * KeywordSearchTask and a NearbyLinesLoader to package helpers that call back into showResults,
 * while onCreate binds the views those callbacks touch. Each listener class in the package keeps a
 * reference to this page and works on its package-visible fields. Clicking an item either returns
 * the line directly or opens the stop selection screen with request code 1, whose OK result
 * onActivityResult passes back unchanged.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.util.StringUtil;
import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.data.search.KeywordSearchTask;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFactory;
import com.tencent.qqbus.abus.common.stats.AddNearbyRouteStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.AutoCompleteTextViewPlus;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.util.ArrayList;

public class AddFavorPage extends Activity {

    /**
     * 搜索输入框
     */
    AutoCompleteTextViewPlus searchInput;

    /**
     * 搜索结果列表
     */
    private ListView resultList;

    /**
     * 适配器
     */
    ListAdapter2 resultAdapter;

    /**
     * 搜索结果文字显示（如果没有搜到结果）
     */
    TextView noResultText;

    /**
     * 关键词查询（可复用）
     */
    KeywordSearchTask searchManager;

    /**
     * 入口
     */
    String source;

    /**
     * 请求添加下车站点的标志
     */
    boolean fromAddOffStop = false;

    /**
     * 附近公交线路加载工具
     */
    private NearbyLinesLoader nearbyLinesLoader;

    /**
     * 附近公交线路头部文字显示
     */
    View nearbyLinesInfo;

    /**
     * Both helpers are created before onCreate and keep this page; their callbacks touch views, so
     * they only work once onCreate has bound them.
     */
    public AddFavorPage()
    {
        searchManager = new KeywordSearchTask(new SearchCallback(this));
        nearbyLinesLoader = new NearbyLinesLoader(new NearbyLinesListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置内容布局
        setContentView(R.layout.abus_favor_add);
        getWindow().setBackgroundDrawable(null);

        // 读取从上个页面传过来的参数
        readIntentExtras();

        //  取出view
        nearbyLinesInfo = findViewById(R.id.nearbylinesinfo);
        noResultText = (TextView) findViewById(R.id.no_result_match_text);

        //  绑定回退点击事件
        View backButton = findViewById(R.id.abus_headerbar_left_container);
        // The header button and the system back key both end in exitPage, which reports the back
        // statistic before closing.
        backButton.setOnClickListener(new BackClickListener(this));

        // 搜索输入框逻辑
        this.bindSearchInput();

        // 搜索列表逻辑
        this.bindResultList();

        // 刷新列表
        this.refreshResults();
    }

    /**
     * A missing "source" extra leaves source null, and that value goes into every stats report; a
     * missing REQUEST_ADD_OFF_STOP leaves the flag false.
     */
    private void readIntentExtras() {
        source = getIntent().getStringExtra("source");
        fromAddOffStop = getIntent().getBooleanExtra("REQUEST_ADD_OFF_STOP", false);
    }

    /**
     * The keyboard is hidden before finish, while the window still exists, and the page closes
     * with a fade-out transition.
     */
    final void exitPage()
    {
        StatsReporter.report(AddNearbyRouteStats.addNearbyBack, "source", source);

        // 隐藏键盘
        hideKeyboard();

        // 退出页面
        finish();

        // 界面切换动画
        overridePendingTransition(R.anim.no_anim, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitPage();
    }

    /**
     * The text is cleared before the watcher is attached, so this first clear does not start a
     * search or reload.
     */
    private void bindSearchInput() {
        // 设置搜索输入框逻辑
        searchInput = (AutoCompleteTextViewPlus)this.findViewById(R.id.input);
        searchInput.setCustomHint(R.string.empty_input);
        searchInput.setText("");
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * Touching the list drops focus and the keyboard but does not consume the touch, so scrolling
     * and clicks still work.
     */
    private void bindResultList() {
        // 设置搜索结果列表
        resultList = (ListView) this.findViewById(R.id.list);
        resultAdapter = new ListAdapter2(new StopItemViewFactory(this));
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ItemClickListener(this));

        InputTouchListener touchListener = new InputTouchListener(this); // 触摸列表时，输入框失去焦点
        resultList.setOnTouchListener(touchListener);
    }

    /**
     * Sends type "0" with no keyword when the trimmed box is empty, otherwise type "1" with the
     * keyword; the index is the position as text, so position 3 is sent as "3".
     */
    protected void logItemClick(int position)
    {
        String keyword = searchInput.getText().toString().trim();
        if (StringUtil.isEmpty(keyword)) {
            StatsReporter.report(AddNearbyRouteStats.addNearbyRoute,
                    "type", "0" ,
                    "index", "" + position , "source", source);
        } else {
            StatsReporter.report(AddNearbyRouteStats.addNearbyRoute,
                    "type", "1" ,
                    "keyword", keyword,
                    "index",   "" + position,
                    "source",   source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one ItemClickListener uses for the stop selection screen; its OK
        // result becomes this page's result unchanged and the page closes, so the caller receives
        // it directly.
        if(requestCode == 1 && resultCode == RESULT_OK){
            //接收选择站点返回的消息
            setResult(RESULT_OK, data);
            finish();
            return;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with onResume, which shows the keyboard again when the page returns.
        hideKeyboard();
    }

    /**
     * Nearby lines are fetched only when the located city matches the selected one; otherwise the
     * list is emptied at once. The fetch is asynchronous and its result arrives through
     * NearbyLinesListener.
     */
    final void refreshResults()
    {
        if (this.isInCurrentCity())
        {
            this.loadNearbyLines();
        }
        else
        {
            resultAdapter.clearItems();
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The keyboard is hidden even when the box is empty; unlike SearchTextWatcher, which trims,
     * this searches the raw text including spaces.
     */
    public void startSearch() {
        hideKeyboard();

        if(!searchInput.hasText()) {
            return;
        }

        String name = searchInput.getText().toString();

        //这里需要获得城市code
        String citycode = CityCodeProvider.getCityCode();
        searchManager.searchByKeyword(citycode, name);
    }

    private void showKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null )
        {
            searchInput.requestFocus();
            inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchInput.clearFocus();
        }
    }

    /**
     * Without a known location no request is made and the list keeps its current items.
     */
    private void loadNearbyLines()
    {
        LocationInfo location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            nearbyLinesLoader.requestNearbyLines(location.latLng);
        }
    }

    /**
     * An empty or null list shows the no-result text but still replaces the adapter items and
     * shows the list.
     */
    void showResults(ArrayList list)
    {
        if (list == null || list.isEmpty())
        {
            noResultText.setVisibility(View.VISIBLE);
        }

        resultAdapter.replaceItems(list);

        resultList.setVisibility(View.VISIBLE);
    }

    /**
     * Matches the selected city against the map label for the current location by prefix in either
     * direction, so a selected "Beijing" matches a label "Beijing City" and the reverse. Returns
     * false when the location, its coordinates, the label or the selected city is missing.
     */
    private boolean isInCurrentCity() {
        boolean selected = false;
        //返回的城市code
        String city = CityCodeProvider.getSelectedCity();
        LocationInfo location = LocationManager2.getInstance().getLocation();
        if (null == location || null == location.latLng)
        {
            return false;
        }

        String locationCity = MapFactory.getMapProvider().getLabel(location.latLng);
        if (locationCity != null && city != null && (locationCity.startsWith(city) || city.startsWith(locationCity))) {
            selected = true;
        }

        return selected;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each time the page comes to the front the search box takes focus and the keyboard is
        // requested.
        showKeyboard();
    }
}
