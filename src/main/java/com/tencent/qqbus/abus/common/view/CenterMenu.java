/*
 * Full-screen popup menu centred on the anchor's window, with delete and modify entries. Callers
 * attach the entry listeners through the setters after construction, because initMenu creates the
 * views. A click on the menu background goes through CenterMenuClickListener, and the back key
 * goes through CenterMenuKeyListener; both close the menu. show and dismiss each check isShowing,
 * so a repeated call does nothing.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * 操作菜单
 */

public class CenterMenu {
    private View menuView = null;
    private TextView deleteText = null;
    private TextView modifyText = null;
    
    private PopupWindow popupWindow;
    private Context context = null;
    private View anchor ;

    /**
     * Works any time after construction; a disabled entry ignores taps.
     */
    public void setModifyEnabled(boolean enabled) {
        modifyText.setEnabled(enabled);
    }

    public CenterMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        initMenu();
    }

    private void initMenu() {
        menuView = LayoutInflater.from(context).inflate(LayoutIds.center_menu_view, null);
        // 新建一个popupWindow,参数分别设为view,width,height,全屏,全屏
        popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow的内容可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow的外框可消失
        popupWindow.setOutsideTouchable(true);

        // Lets the content view take focus so it receives back-key events.
        menuView.setFocusableInTouchMode(true);
        // 设置这个view的事件监听
        menuView.setOnKeyListener(new CenterMenuKeyListener(this));

        deleteText = (TextView) menuView.findViewById(ViewIds.center_menu_delete);
        modifyText = (TextView) menuView.findViewById(ViewIds.center_menu_modify);
        // Setting a listener on an entry makes that entry consume its own taps, so only taps
        // elsewhere reach this dismissing listener.
        menuView.setOnClickListener(new CenterMenuClickListener(this));
    }

    /**
     * The entry listener does not close the menu; it must call dismiss itself if the menu should
     * go away.
     */
    public void setDeleteClickListener(View.OnClickListener listener) {
        deleteText.setOnClickListener(listener);
    }

    public void setModifyClickListener(View.OnClickListener listener) {
        modifyText.setOnClickListener(listener);
    }

    public void show() {
        if(popupWindow != null){
            if(!popupWindow.isShowing()){
                // Shown with zero offsets; update applies the window settings made in initMenu.
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                popupWindow.update();
            }
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
