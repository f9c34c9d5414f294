/*
 * Custom title bar for the place input screen; it inflates its own layout into itself and exposes
 * the text field along with left and right click areas. Key events and text changes on the field
 * go to listener classes that hold this bar, and the right click listener and text callback are
 * kept in package-visible fields next to the field itself. The keyboard helpers use the input
 * method service: hiding also clears focus, and showing requests focus first so the field can take
 * input.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

public class PoiInputTitlebar extends FrameLayout {
    private Context context;
    private View leftContainer;
    private View rightContainer;
    EditText input;
    OnClickListener rightClickListener;
    PoiInputTextCallback callback;

    public PoiInputTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setLeftClickListener(OnClickListener listener) {
        this.leftContainer.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        this.rightContainer.setOnClickListener(listener);
        // The listener is stored as well as set on the container, so other classes in this package
        // can read it.
        rightClickListener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this bar as the root attaches the layout's views as its children, so the
        // find-view calls below must come after it.
        LayoutInflater.from(context).inflate(LayoutIds.poi_input_titlebar, this);
        leftContainer = findViewById(ResourceIds.abus_headerbar_left_container);
        rightContainer = findViewById(ResourceIds.abus_headerbar_right_container);
        input = (EditText) findViewById(ResourceIds.input);
        input.setOnKeyListener(new PoiInputTitlebarKeyListener(this));
        input.addTextChangedListener(new PoiInputTitlebarTextWatcher(this));
    }

    public void setCallback(PoiInputTextCallback callback) {
        this.callback = callback;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getEditText().clearFocus();
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first, because showSoftInput only acts on a focused view.
            getEditText().requestFocus();
            imm.showSoftInput(getEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public String getText() {
        // The text is returned untrimmed; reportItemClick trims it itself.
        return input.getText().toString();
    }

    private EditText getEditText() {
        return input;
    }

    public void setText(String text) {
        input.setText(text);
    }

    public void setHint(String hintText) {
        input.setHint(hintText);
    }
}
