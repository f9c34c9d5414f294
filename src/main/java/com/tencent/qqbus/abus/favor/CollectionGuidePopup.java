/*
 * Shows a full-screen guide over the anchor view when the favourites list is empty. The popup is
 * built once in the constructor. A tap anywhere on the guide or the back key dismisses it, and
 * callers attach the add button's action with setAddButtonListener.
 */
package com.tencent.qqbus.abus.favor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;

/**
 * Description:弹窗收藏空状态提示
 */
public class CollectionGuidePopup {
    private Context     context;
    private PopupWindow popup;
    private View        guideView;
    private TextView    addButton;
    private View        anchorView;

    public CollectionGuidePopup(Context c,View rv){
        this.context    = c;
        this.anchorView = rv;

        createPopup();
    }

    private void createPopup(){
        this.guideView = LayoutInflater.from(context).inflate(Layout.abus_collection_pop_guide, null);
        // A size of -1 in both directions is MATCH_PARENT, so the guide covers the window.
        this.popup = new PopupWindow(this.guideView, -1, -1);
        this.popup.setFocusable(true);
        this.popup.setOutsideTouchable(true);

        // Lets the guide view take focus in touch mode so GuideKeyListener receives the back key.
        this.guideView.setFocusableInTouchMode(true);
        this.guideView.setOnKeyListener(new GuideKeyListener(this));

        this.addButton = (TextView) this.guideView.findViewById(Id.abus_collection_add_btn);
        this.guideView.setOnClickListener(new GuideClickListener(this));
    }

    public void setAddButtonListener(View.OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public void show() {
        if(this.popup != null && !this.popup.isShowing()) {
            // Gravity 17 is CENTER; the guard above stops a second show while the popup is already
            // visible.
            this.popup.showAtLocation(this.anchorView, 17, 0, 0);
            this.popup.update();
        }
    }

    public void dismiss() {
        if(this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    public boolean isShowing() {
        return this.popup != null?this.popup.isShowing():false;
    }
}
