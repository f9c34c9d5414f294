/*
 * Drives a first-run guide inside a ViewPager. It inflates three guide pages plus an optional
 * blank page and wires click and page-change listeners that advance or end the guide. It also
 * persists a flag so that showOrFinish skips the guide on later runs. finishGuide is the shared
 * exit: it stores the flag, hides the pager and runs the caller's callback. The listener classes
 * in this package read pager, pageViews and hasExtraPage directly.
 */
package com.tencent.qqbus.abus.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.qqbus.resources.LayoutIds;

import java.util.ArrayList;

/**
 * 新手引导翻页控制，看完后记录引导页已显示。
 */
public class GuidePagerController {
    /**
     * Boolean key stored through ImageCacheManager; isGuideShown reads it, and only finishGuide
     * writes it.
     */
    private final String PAGE_SHOWN_KEY="newerPageShowed";
    ViewPager pager = null;

    private Runnable onFinish;
    private Context context;

    ArrayList pageViews = new ArrayList();

    /**
     * When true, a blank fourth page is appended, and swiping onto it ends the guide.
     */
    boolean hasExtraPage = true;

    public GuidePagerController(Context context, ViewPager pager, boolean hasExtraPage, Runnable onFinish) {
        this.pager = pager;
        this.onFinish = onFinish;
        this.context = context;
        this.hasExtraPage = hasExtraPage;
    }

    public void showOrFinish() {
        if (isGuideShown()) {
            if (onFinish != null) {
                onFinish.run();
            }
        } else {
            setup();
        }
    }

    public void show() {
        setup();
    }

    private void setup() {
        // Pages must exist before the adapter is set, because the adapter's count is
        // pageViews.size().
        createPages();
        addPageListener();

        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    // 设置页面适配器
    private void addPageListener() {
        pager.setAdapter(new GuidePagerAdapter(this));

    }

    private void createPages() {
        pageViews.add(LayoutInflater.from(context).inflate(LayoutIds.abus_newerpager_0, pager, false));
        pageViews.add(LayoutInflater.from(context).inflate(LayoutIds.abus_newerpager_1, pager, false));
        pageViews.add(LayoutInflater.from(context).inflate(LayoutIds.abus_newerpager_2, pager, false));
        if (hasExtraPage) {
            // The blank view only gives the last real page something to swipe to;
            // GuidePageChangeListener ends the guide on reaching index 3.
            pageViews.add(new View(context));
        }

        ((View) pageViews.get(0)).setOnClickListener(new FirstPageClickListener(this));
        ((View) pageViews.get(1)).setOnClickListener(new SecondPageClickListener(this));
        ((View) pageViews.get(2)).setOnClickListener(new FinishGuideClickListener(this));
    }

    final void finishGuide() {
        markGuideShown();
        hidePager();
        if (onFinish != null) {
            onFinish.run();
        }
    }

    public void hidePager() {
        pager.setVisibility(View.GONE);
    }

    private boolean isGuideShown() {
        return ImageCacheManager.getInstance().getBoolean(PAGE_SHOWN_KEY);
    }

    private void markGuideShown() {
        ImageCacheManager.getInstance().put(PAGE_SHOWN_KEY, Boolean.valueOf(true));
    }

}
