/*
 * Base for dialogs built on one shared layout. The constructor inflates that layout, gets the body
 * from the subclass's createContentView, places it in the content container, hooks both buttons to
 * listener objects and installs the layout. The title, message and button helpers below look views
 * up by id in that inflated layout. onButtonClick passes a clicked view to clickCallback, or
 * dismisses the dialog when none is set.
 */
package com.tencent.qqbus.abus.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StyleIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * Base dialog class for creating customized dialogs.
 */
public abstract class CustomerDialog extends Dialog {
    
    /**
     * Assigned before initDialog runs, so createContentView in subclasses can use it.
     */
    protected Context context;
    private View dialogView;
    protected View headerBar;
    protected View contentView;
    private ViewClickCallback clickCallback;

    public CustomerDialog(Context context) {
        super(context, StyleIds.Dialog);
        this.context = context;
        initDialog();
        setOnCancelListener(new CustomerDialogCancelListener(this));
    }

    private void initDialog() {
        // inflate dialog view
        dialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog,
                null);
        // set header bar
        headerBar = dialogView.findViewById(ViewIds.dialog_title);
        // Called from the constructor, before subclass field initializers and constructor bodies
        // have run, so implementations may rely only on fields set above.
        contentView = createContentView();
        ViewGroup contentLayout = (ViewGroup) dialogView
                .findViewById(ViewIds.content_view);
        contentLayout.addView(contentView);
        bindButtons();
        setContentView(dialogView);
    }

    /**
     * Private, so a subclass method of the same name does not override it; ConfirmDialog calls its
     * own after construction and replaces these listeners.
     */
    private void bindButtons() {
        dialogView.findViewById(ViewIds.button_positive).setOnClickListener(
                new CustomerDialogClickListener(this));
        dialogView.findViewById(ViewIds.button_negative).setOnClickListener(
                new CustomerDialogContentClickListener(this));
    }
    
    void onButtonClick(View view) {
        if (clickCallback != null)
            clickCallback.onViewClick(view);
        else
            dismiss();
    }

    protected abstract View createContentView();

    public View getPositiveButton() {
        return dialogView.findViewById(ViewIds.button_positive);
    }

    public void hidePositiveButton() {
        getPositiveButton().setVisibility(View.GONE);
        
        // The separator may be absent from the layout, hence the null check.
        View resource = dialogView.findViewById(ViewIds.btn_hor_sep_line);
        if (resource != null)
            resource.setVisibility(View.GONE);
    }

    /**
     * The buttons must be TextViews or subclasses such as Button, or these casts fail.
     */
    public void setPositiveText(String message) {
        ((TextView) getPositiveButton()).setText(message);
    }

    
    public void setNegativeText(String message) {
        ((TextView) getNegativeButton()).setText(message);
    }
    
    public void setPositiveText(int messageId) {
        ((TextView) getPositiveButton()).setText(messageId);
    }

    public void setNegativeText(int messageId) {
        ((TextView) getNegativeButton()).setText(messageId);
    }

    

    public View getNegativeButton() {
        return dialogView.findViewById(ViewIds.button_negative);
    }


    public void setTitleText(String title) {
        getTitleTextView().setText(title);
    }

    public TextView getTitleTextView() {
        return (TextView) headerBar.findViewById(ViewIds.dialog_title_text);
    }

    /**
     * Routes the title to the custom header text view instead of the platform dialog title.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(getString(titleId));
    }

    protected String getString(int id) {
        return context.getString(id);
    }

    /**
     * Also hides the header separator, whose lookup has no null check, so the layout must contain
     * it.
     */
    public void hideHeader() {
        if (headerBar != null) {
            headerBar.setVisibility(View.GONE);
            dialogView.findViewById(ViewIds.abus_dialog_header_sepline).setVisibility(View.GONE);
        }
    }
}
