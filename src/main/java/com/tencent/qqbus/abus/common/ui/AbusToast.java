/*
 * Builds toasts that use the app's custom layout and appear at the screen center. An instance
 * wraps one reusable short toast whose text can be changed through chained setText calls before
 * show. Each static makeText variant builds a fresh toast per call and returns null when its
 * inputs are missing. showText shows the result only when a toast was built.
 */
package com.tencent.qqbus.abus.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class AbusToast {
    Toast toast;
    TextView messageView;

    public AbusToast(Context context) {
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the message TextView is looked up inside it and kept for
        // setText.
        View view = inflater.inflate(LayoutIds.abus_toast, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        messageView = (TextView) view.findViewById(ViewIds.abus_toast_text);
    }

    /**
     * Returns this so text and show can be chained, as in new AbusToast(ctx).setText(...).show().
     */
    public AbusToast setText(CharSequence s) {
        messageView.setText(s);
        return this;
    }

    public AbusToast setText(int resId) {
        messageView.setText(resId);
        return this;
    }


    public void show() {
        toast.show();
    }

    /**
     * Returns null when context or text is null, so callers that call show directly need both. The
     * duration is passed through unchanged, for example Toast.LENGTH_SHORT.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = null;
        if (context != null && text != null) {
            toast = new Toast(context);
            toast.setDuration(duration);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(LayoutIds.abus_toast, null);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            TextView textView = (TextView) view.findViewById(ViewIds.abus_toast_text);
            textView.setText(text);
        }

        return toast;
    }


    /**
     * Only context is checked here; resId is set as given.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        Toast toast = null;
        if (context != null) {
            toast = new Toast(context);
            toast.setDuration(duration);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(LayoutIds.abus_toast, null);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            TextView textView = (TextView) view.findViewById(ViewIds.abus_toast_text);
            textView.setText(resId);
        }

        return toast;
    }

    /**
     * Uses the short duration; a null from makeText is skipped, so nothing is shown.
     */
    public static void showText( Context context, CharSequence text ){
        Toast toast = makeText(context, text, Toast.LENGTH_SHORT);
        if(toast != null) {
            toast.show();
        }
    }

    public static void showText( Context context, int resId ){
        Toast toast = makeText(context, resId, Toast.LENGTH_SHORT);
        if(toast != null) {
            toast.show();
        }
    }
}
