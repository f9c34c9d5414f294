/*
 * Search-input screen for choosing a place: it shows history and suggestions while the user types
 * and returns the chosen place to its caller. onCreate creates the suggestion loader and the UI,
 * applies the intent extras, then loads history and suggestions for the initial text and opens the
 * keyboard. applyIntentExtras needs titleBar, inputAidLayout and historyList to exist already.
 * Submitting a keyword either opens PoiConfirmActivity when SHOW_CONFIRN_VIEW is set, or runs an
 * area search bounded by INPUT_SEARCH_BOUND. A chosen Detail is wrapped in a Response, turned into
 * bytes and returned with RESULT_OK.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.data.search.PoiSearcher;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Response;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.discover.history.HistoryController;
import com.tencent.qqbus.abus.discover.query.PoiQueryManager;
import com.tencent.qqbus.abus.discover.query.QueryCallback;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.nearby.AnimatedPanel;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;

public class PoiInputActivity extends Activity {
    /**
     * Package-visible so the listener and callback classes in this package can reach it; its
     * ListView also switches with showNoResult and showResultList.
     */
    HistoryController historyList;
    PoiInputTitlebar titleBar;
    /**
     * This is the area limit for searchPoiInArea, read from INPUT_SEARCH_BOUND; it is null when
     * the extra is absent.
     */
    private Rect searchBound;
    /**
     * This collapses and expands inputAidLayout, which bindAidViews attaches it to.
     */
    private AnimatedPanel fadeAnimator = new AnimatedPanel();
    private View inputAidLayout;
    private View atmView;
    private View toiletView;
    private View rechargeView;
    private TextView noResultText;
    private PoiSearcher suggestLoader;
    private PoiQueryManager searchLoader;
    /**
     * It is built during field initialization, before onCreate, and search attaches it when it
     * creates searchLoader.
     */
    QueryCallback searchCallback = new PoiInputQueryCallback(this);

    /**
     * This holds the last keyword passed to search, recorded before the query is sent; searchTag
     * below is recorded the same way.
     */
    String keyword;
    String searchTag;
    /**
     * This comes from SHOW_CONFIRN_VIEW and is false by default. When true, the aid panel stays
     * hidden and submitted searches go to PoiConfirmActivity.
     */
    boolean showConfirmView;

    QQLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSuggestLoader();
        initUi();
        applyIntentExtras();
        applyDefaultText();
    }

    private void applyIntentExtras() {
        Intent intent = getIntent();

        String myLocation = getResources().getString(StringIds.my_location);
        String text = intent.getStringExtra(INPUT_DEFAULT_TEXT);
        // Only text that differs from the my_location string goes into the input, so that label
        // never becomes a search keyword.
        if (!myLocation.equals(text)) {
            titleBar.setText(text);
        }

        String hint = intent.getStringExtra(INPUT_DEFAULT_HINT);
        titleBar.setHint(hint);

        showConfirmView = intent.getBooleanExtra(SHOW_CONFIRN_VIEW, false);
        // In confirm mode the aid shortcuts are hidden completely.
        inputAidLayout.setVisibility(showConfirmView ? View.GONE : View.VISIBLE);

        boolean showBusLine = intent.getBooleanExtra(SHOW_BUS_LINE, false);
        // SHOW_BUS_LINE is false by default, and then the history list drops rank-3 entries.
        historyList.setShowAll(showBusLine);

        searchBound = intent.getParcelableExtra(INPUT_SEARCH_BOUND);
    }

    protected void initUi() {
        // setContentView has to come first, because every init method below looks up views in this
        // layout.
        setContentView(LayoutIds.poi_input);
        // This removes the window's background drawable, so only the layout's own backgrounds are
        // drawn.
        getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initResultList();
        bindAidViews();
        initLoading();
    }

    private void bindAidViews() {
        inputAidLayout = findViewById(ResourceIds.input_aid_layout);
        atmView = findViewById(ResourceIds.poi_suggestion_atm);
        toiletView = findViewById(ResourceIds.poi_suggestion_toilet);
        rechargeView = findViewById(ResourceIds.poi_suggestion_recharge);

        atmView.setOnClickListener(new PoiInputAtmClickListener(this));
        toiletView.setOnClickListener(new PoiInputRestroomClickListener(this));
        rechargeView.setOnClickListener(new PoiInputChargeClickListener(this));

        // The aid panel collapses over 300 ms.
        fadeAnimator.setView(inputAidLayout).setHideDuration(300);
    }

    final void exitWithAnim() {
        // The keyboard is hidden before finish; the exit then uses the fade_out animation
        // resource.
        titleBar.hideKeyboard();
        finish();
        overridePendingTransition(AnimRes.no_anim, AnimRes.fade_out);
    }

    @Override
    public void onBackPressed() {
        // exitWithAnim finishes the activity and sets its transition before the default back
        // handling runs.
        exitWithAnim();
        super.onBackPressed();
    }

    private void initTitleBar() {
        titleBar = (PoiInputTitlebar) findViewById(ResourceIds.title_bar);
        // The left container triggers the refresh listener and the right container the bus-card
        // listener, each holding this activity.
        titleBar.setLeftClickListener(new PoiInputRefreshClickListener(this));
        titleBar.setRightClickListener(new PoiInputBusCardClickListener(this));
        titleBar.setCallback(new PoiInputTextListener(this));
    }

    final void hideAid() {
        fadeAnimator.collapse();
    }

    final void showAid() {
        // Confirm mode keeps the aid panel hidden even when expansion is requested.
        if (!showConfirmView) {
            fadeAnimator.expand();
        }
    }

    protected void onSearchSubmit(String searchTag, String keyword, boolean fromPage) {
        // An empty or null keyword only replaces the hint and returns, without hiding the keyboard
        // or searching.
        if (StringUtils.isEmpty(keyword)) {
            titleBar.setHint("输入为空");
            return;
        }
        titleBar.hideKeyboard();
        if (showConfirmView) {
            StatsReporter.reportCount(TransferSearchStartStats.searchClickSearch);
            // Confirm mode passes the current input text, not the keyword parameter, to the
            // confirm page.
            startConfirmActivity(titleBar.getText());
        } else {
            Detail tempPoi = buildPoi(keyword);
            // A typed keyword is saved to history only when the submit came from the page, that is
            // when fromPage is true; the search runs either way.
            if (fromPage) {
                SearchHistoryManager.getInstance().addHistory(tempPoi);
            }
            search(searchTag, keyword);
        }
    }

    /**
     * Builds a history Detail from plain text: nick holds the keyword, rank is -1 and alias is the
     * current city code, with no name or attachment set.
     */
    private Detail buildPoi(String keyword) {
        Detail tempPoi = new Detail();
        tempPoi.setNick(keyword);
        tempPoi.setRank(-1);
        tempPoi.setAlias(CityCodeProvider.getCityCode());
        return tempPoi;
    }

    final void startConfirmActivity(String keyword) {
        Intent intent = new Intent(this, PoiConfirmActivity.class);
        intent.putExtra(PoiConfirmActivity.EXTRA_KEY_SEARCH_KEYWORD, keyword);
        // Request code 112 is matched in onActivityResult, so changing one requires changing the
        // other.
        startActivityForResult(intent, 112);
        overridePendingTransition(AnimRes.no_anim, AnimRes.no_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 112 is handled; a cancelled confirm page leaves this
        // screen open.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            byte[] bytes = data.getByteArrayExtra(PoiConfirmActivity.POI_CONFIRM_RESULT);
            Detail detail = new Detail();
            boolean parseSucc = MessageUtils.parseFrom(bytes, detail);
            // When parsing fails the reply is dropped and the screen stays open.
            if (parseSucc) {
                // The alias is replaced with the current city code, matching buildPoi, before the
                // entry goes into history and is returned.
                detail.setAlias(CityCodeProvider.getCityCode());
                SearchHistoryManager.getInstance().addHistory(detail);
                addPoi(detail);
            }
        }
    }

    protected void initResultList() {
        noResultText = (TextView) findViewById(ResourceIds.no_result_match_text);
        ListView resultList = (ListView) findViewById(ResourceIds.list);
        resultList.setOnTouchListener(new PoiInputTouchListener(this));
        // With isSearch true, the clear-history footer shows whenever the list is non-empty.
        historyList = new HistoryController(this, resultList, true);
        resultList.setOnItemClickListener(new PoiInputItemClickListener(this));
    }

    void reportItemClick(int index) {
        String keyword = titleBar.getText().trim();
        if (showConfirmView) {
            // The type is 0 for an empty trimmed keyword and 1 otherwise; for example, input of
            // two spaces trims to "" and gives 0.
            String type = StringUtils.isEmpty(keyword) ? "0" : "1";
            StatsReporter.report(
                    TransferSearchStartStats.searchSuggestionClick,
                    "index", "" + index,
                    "keyword", keyword,
                    "type", type);
        } else {
            // Outside confirm mode, only the index and keyword are reported.
            StatsReporter.report(SearchEvents.suggestionTap,
                    "index", "" + index, "keyword", keyword);
        }
    }

    void addPoi(Detail poi) {
        Response result = new Response();
        // A rank-3 entry is returned as a Document in the summaries, with its name and its nick as
        // author; any other rank goes into the details unchanged.
        if (poi.getRank() == 3) {
            Document document = new Document();
            document.setName(poi.getName());
            document.setAuthor(poi.getNick());

            result.getSummaries().add(document);
        } else {
            result.getDetails().add(poi);
        }

        // Caption and description are both set to the nick, such as the typed keyword for an entry
        // from buildPoi.
        result.setCaption(poi.getNick());
        result.setDescription(poi.getNick());
        returnResult(result);
    }

    void returnResult(Response poi) {
        Intent intent = new Intent();
        intent.putExtra(POI_INPUT_EXTRA_POI, MessageUtils.toBytes(poi));
        setResult(RESULT_OK, intent);
        // This is a plain finish, without exitWithAnim's keyboard hiding or fade transition.
        finish();
    }

    protected void onKeywordChanged(String keyword) {
        // History is queried again on every change; an empty keyword still reloads history, but
        // suggest then sends no request.
        historyList.loadHistory(keyword);
        suggest(keyword);
    }

    private void applyDefaultText() {
        // This runs after applyIntentExtras, so the first history load uses the default text and
        // the showAll flag already set.
        String keyword = titleBar.getText();
        onKeywordChanged(keyword);
        titleBar.showKeyboard();
    }

    public void suggest(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // Suggestions use the selected city, while history and buildPoi use getCityCode.
        suggestLoader.search(CityCodeProvider.getSelectedCity(), keyword);
    }

    private void initSuggestLoader() {
        suggestLoader = new PoiSearcher();
        suggestLoader.setListener(new PoiInputDataCallback(this));
    }

    final void search(String searchTag, String keyword) {
        // The PoiQueryManager is created on the first search and reused afterwards, always with
        // searchCallback.
        if (searchLoader == null) {
            searchLoader = new PoiQueryManager(this);
            searchLoader.setCallback(searchCallback);
        }
        // The loading view appears before the request is sent.
        loadingView.setVisibility(View.VISIBLE);
        this.keyword = keyword;
        this.searchTag = searchTag;
        searchLoader.searchPoiInArea(keyword, searchBound);
    }

    private void initLoading() {
        loadingView = (QQLoadingView) findViewById(ResourceIds.search_result_loading);
    }

    final void showNoResult() {
        // This swaps the list for the no-match text; showResultList does the reverse.
        noResultText.setVisibility(View.VISIBLE);
        historyList.getListView().setVisibility(View.GONE);
    }

    final void showResultList() {
        noResultText.setVisibility(View.GONE);
        historyList.getListView().setVisibility(View.VISIBLE);
    }

    /**
     * Key under which returnResult stores the serialized Response bytes.
     */
    private static final String POI_INPUT_EXTRA_POI = "PoiInputActivity.ExtraPoi";

    /**
     * Extra that holds a Rect bounding area searches; it is read with getParcelableExtra.
     */
    public static final String INPUT_SEARCH_BOUND = "INPUT_SEARCH_BOUND";
    /**
     * 搜索框默认的文字
     */
    public static final String INPUT_DEFAULT_TEXT = "INPUT_DEFAULT_TEXT";

    /**
     * 搜索框默认的提示文字
     */
    public static final String INPUT_DEFAULT_HINT = "INPUT_DEFAULT_HINT";

    /**
     * 是否展示公交路线消息
     */
    public static final String SHOW_BUS_LINE = "SHOW_BUS_LINE";

    /**
     * 传入此参数决定是否显示二次确认页面，默认为 false，不显示二次确认页面
     */
    public static final String SHOW_CONFIRN_VIEW = "SHOW_CONFIRM_VIEW";
}
