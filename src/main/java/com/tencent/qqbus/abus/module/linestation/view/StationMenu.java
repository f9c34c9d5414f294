/*
 * Builds a full-screen popup that slides a menu card in below an anchor view and out again, with
 * items that forward taps to listeners set by the caller. The listener classes in this package
 * read its package-private fields, so they share its state. The animation field is the guard: show
 * and hideAnimated start only when it is null, and the show and hide animation listeners reset it
 * when the slide ends, so calls during a slide are ignored. Item handlers close the menu through
 * dismiss, which does not animate.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.common.protocol.Document;
import com.tencent.common.widget.QQCard;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.DimenResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class StationMenu {
    Context context;

    private View anchor;
    QQCard menuCard;
    View menuView;
    PopupWindow popupWindow;
    Animation animation;

    /**
     * Milliseconds, applied only to the hide animation; the show animation keeps the duration from
     * its resource.
     */
    private long animDuration = 200;

    private int[] location = new int[2];

    /**
     * Only checked for null by the info item handler, which will not proceed until a line is set.
     */
    Document busLine;

    View menuInfoItem;
    View offAlertItem;
    View mapItem;
    View shareItem;
    private View dataErrorItem;

    View.OnClickListener infoListener;
    View.OnClickListener offAlertListener;
    View.OnClickListener mapListener;
    View.OnClickListener shareListener;
    View.OnClickListener dataErrorListener;

    public StationMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;

        initViews(context);
    }

    private void initViews(Context context) {
        menuView = LayoutInflater.from(context).inflate(LayoutIds.abus_station_menu, null);
        // Lets the menu view take focus so that the back key listener below receives key events.
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new MenuKeyListener(this));

        popupWindow = new PopupWindow(menuView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        // This overrides the false passed to the constructor, so the popup window takes key focus
        // and the back key reaches the menu view.
        popupWindow.setFocusable(true);

        menuCard = (QQCard) menuView.findViewById(ViewIds.menu);
        menuInfoItem = menuView.findViewById(ViewIds.menu_info);
        offAlertItem = menuView.findViewById(ViewIds.menu_off_alert);
        mapItem = menuView.findViewById(ViewIds.menu_map);
        shareItem = menuView.findViewById(ViewIds.menu_share);
        dataErrorItem = menuView.findViewById(ViewIds.data_error_report);

        // A tap on the menu view itself, outside any item, closes the menu with animation; each
        // item gets its own handler.
        menuView.setOnClickListener(new MenuCloseListener(this));
        menuInfoItem.setOnClickListener(new MenuInfoClickListener(this));
        offAlertItem.setOnClickListener(new MenuOffAlertClickListener(this));
        mapItem.setOnClickListener(new MenuMapClickListener(this));
        shareItem.setOnClickListener(new MenuShareClickListener(this));
        dataErrorItem.setOnClickListener(new MenuDataErrorClickListener(this));
    }

    public void setBusLine(Document busLine) {
        this.busLine = busLine;
    }

    public void hideAnimated() {
        if (animation == null) {
            // Kept visible during the slide; HideAnimationListener sets it to GONE and dismisses
            // the popup only when the slide ends.
            menuView.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(context, AnimResources.slide_out_top);
            animation.setAnimationListener(new HideAnimationListener(this));
            animation.setDuration(animDuration);
            animation.setInterpolator(new AccelerateInterpolator());
            menuCard.startAnimation(animation);
        }
    }

    public void show() {
        if (animation == null) {
            menuView.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(context, AnimResources.slide_in_top);
            animation.setAnimationListener(new ShowAnimationListener(this));

            popupWindow.update();
            anchor.getLocationOnScreen(location);
            // The card is pushed down to the anchor's top screen y plus the title bar height: an
            // anchor at y 75 with a 144 px bar gives 219 px of top padding.
            int paddingTop = location[1]
                    + context.getResources().getDimensionPixelSize(
                    DimenResources.abus_titlebar_height);
            menuView.setPadding(0, paddingTop, 0, 0);
            // The popup is shown before the slide starts, so the card is on screen while it
            // animates in.
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);

            menuCard.startAnimation(animation);
        }
    }

    /**
     * Closes at once with no animation and leaves the animation guard untouched; the item handlers
     * call this before calling their listener.
     */
    public void dismiss() {
        menuView.setVisibility(View.GONE);
        popupWindow.dismiss();
    }

    public void setOffAlertListener(View.OnClickListener listener) {
        this.offAlertListener = listener;
    }

    public void setShareListener(View.OnClickListener listener) {
        this.shareListener = listener;
    }

    public void setMapListener(View.OnClickListener listener) {
        mapListener = listener;
    }

    public void setDataErrorListener(View.OnClickListener listener) {
        this.dataErrorListener = listener;
    }

    public void setInfoListener(View.OnClickListener listener) {
        this.infoListener = listener;
    }
}
