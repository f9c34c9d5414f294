/*
 * Loading view with one text label, set from the first attribute of the LoadingView styleable or
 * later through setLoadingText. Both constructors share initView, and the code-only constructor
 * passes null attributes, so the label starts empty. In the layout editor initView returns before
 * finding the label, so loadingText stays null there.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StyleableIds;
import com.tencent.qqbus.resources.ViewIds;

public class QQLoadingView extends FrameLayout{
	TextView loadingText;
	public QQLoadingView(Context context) {
		super(context);
		initView(context, null);
	}
	public QQLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
    }
	private void initView(Context context, AttributeSet attrs){
		LayoutInflater.from(context).inflate(LayoutIds.loading, this);
		if(isInEditMode()){
			return;
		}
		String loadingTxt = "";
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableIds.LoadingView, 0, 0);

            loadingTxt = typedArray.getString(0);

            // Recycled only after the string has been read, because the array cannot be used after
            // recycle.
            typedArray.recycle();
        }
        loadingText = (TextView) findViewById(ViewIds.loading_text);
        loadingText.setText(loadingTxt);
	}
	public void setLoadingText(String text){
		loadingText.setText(text);
	}
}
