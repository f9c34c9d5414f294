/*
 * Shows a clear icon as the right compound drawable whenever the trimmed text is non-empty, and
 * empties the field when a touch ends inside that icon's area. init loads the icon and installs
 * this view as its own touch and click listener through super. The overridden setters only store
 * caller listeners, which onTouch and onClick call after their own work. onTextChanged keeps the
 * icon and the default hint in step with the text, and hasText and restoreHint switch between the
 * custom hint and the default hint.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.tencent.qqbus.resources.DrawableResources;

/**
 * AutoCompleteTextView with a clear button at its right edge.
 */

public class AutoCompleteTextViewPlus extends AutoCompleteTextView implements View.OnClickListener, View.OnTouchListener {

    private Drawable clearDrawable;
    /**
     * Loaded from the same resource as clearDrawable, so the pressed icon looks the same as the
     * normal one.
     */
    private Drawable clearDrawableActive;
    // we need this rect for clear button boundary and tap area to clear text in textbox.
    private Rect clearArea;
    private boolean clearEnabled = true;
    /**
     * defaultHint is the hint present at construction; customHint is set through setCustomHint and
     * shown by hasText when the field is empty.
     */
    private CharSequence defaultHint, customHint;

    /**
     * Caller listeners are kept here because the public setters are overridden and this view stays
     * registered as its own listener.
     */
    private View.OnTouchListener touchListener;
    private View.OnClickListener clickListener;


    public AutoCompleteTextViewPlus(Context context) {
        super(context);
        init(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoCompleteTextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCustomHint(int hintRes) {
        this.customHint = getResources().getString(hintRes);
    }

    /**
     * returns whether the user has entered text; shows the custom hint if not
     *
     * @return true if the trimmed text is not empty
     */
    public boolean hasText() {
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty((getText().toString().trim()))) {
            if (clearEnabled) {
            }
            if (customHint != null) {
                setHint(customHint);
            }
            return false;
        }
        return true;
    }

    /**
     * restore normal hint
     */
    public void restoreHint() {
        // Falls back to an empty hint when no hint existed at construction.
        if (defaultHint != null) {
            setHint(defaultHint);
        } else {
            setHint("");
        }
        if (clearEnabled) {
        }
    }

    private void init(Context context) {
        // Skipped in layout-editor previews, so neither icon is loaded nor any listener installed
        // there.
        if (!this.isInEditMode()) {
            defaultHint = getHint();
            clearDrawable = getResources().getDrawable(
                    DrawableResources.button_cleartext);
            clearDrawableActive = getResources().getDrawable(
                    DrawableResources.button_cleartext);

            // Text set during construction arrived before the icon was loaded.
            if (!TextUtils.isEmpty((getText().toString()).trim())) {
                // Compound drawables come in left, top, right, bottom order, and only the right
                // slot is replaced.
                Drawable[] drawables = getCompoundDrawables();
                setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                        clearDrawable, drawables[3]);
            }

            // Calling super bypasses this class's overrides, which would only store the listener
            // in a field.
            super.setOnTouchListener(this);
            super.setOnClickListener(this);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // the touch listener for clear button in textbox.
        int clearDrawablePadding = 18;
        // The tap area is the icon's intrinsic width plus 18 px to its left, at full height; a 40
        // px icon on a 600 px wide view gives x 542 to 600.
        int clearClickAdjustment = clearDrawable.getIntrinsicWidth()
                + clearDrawablePadding;

        // user define touch area
        // this bounds box instance should be refreshed, when screen orience
        // changed.
        clearArea = new Rect(getWidth() - clearClickAdjustment, 0, getWidth(),
                getHeight());

        if (!TextUtils.isEmpty((getText().toString()).trim())) {
            if (clearArea != null
                    && clearArea.contains((int) event.getX(),
                    (int) event.getY())) {

                // DOWN shows the active icon, while UP or CANCEL inside the area clears the text,
                // which makes onTextChanged drop the icon and restore the default hint.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable[] drawables = getCompoundDrawables();
                    setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                            drawables[1], clearDrawableActive, drawables[3]);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setText("");
                }
            }
        }

        // After any non-DOWN event the normal icon is set back; this test uses the untrimmed text,
        // unlike the others.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(getText().toString())) {
                Drawable[] drawables = getCompoundDrawables();
                setCompoundDrawablesWithIntrinsicBounds(drawables[0],
                        drawables[1], clearDrawable, drawables[3]);
            }
        }

        // The caller's listener decides whether the event is consumed; without one it is not
        // consumed, so normal text handling still runs.
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (TextUtils.isEmpty((getText().toString()).trim())) {

            // remove clear button
            Drawable[] drawables = getCompoundDrawables();
            // With null in the right slot no bounds are needed, so plain setCompoundDrawables is
            // enough; showing the icon uses the intrinsic-bounds variant.
            setCompoundDrawables(drawables[0], drawables[1],
                    null, drawables[3]);
            setHint(defaultHint);
        } else {
            // show clear button
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    clearDrawable, drawables[3]);
        }
    }


    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Clicking an empty field removes the icon and resets the default hint before the caller's
     * click listener runs.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty((getText().toString()).trim())) {
            // remove clear button
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    null, drawables[3]);

            if (clearEnabled) {
            }
            setHint(defaultHint);
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
