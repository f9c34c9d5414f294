/*
 * Header bar with a left item, a centred title and a right item, plus a status strip. The
 * constructor inflates the layout; outside the layout editor it reads the styled attributes to
 * fill the three items and sets up the strip. In edit mode the view fields stay null, so the
 * public methods are meant for real runs only. onLayout sizes the title so its margins match the
 * wider side container. The strip starts hidden. setStatus sets its text and a mode number,
 * showNotice fills it from an intent, and hideStatusIfMode hides it only while that mode is still
 * the current one.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Item;
import com.tencent.qqbus.resources.ColorResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StyleableIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.common.ui.ViewHeightAnimator;

/**
 * HeaderBar
 */
public class QQHeaderBar extends FrameLayout {
	private TextView 			leftText;
	View 				statusBar;
	private FrameLayout 		leftContainer;
	private TextView 			centerText;
	private FrameLayout 		rightContainer;
	private TextView 			rightText;
	private TextView 			statusText;
	/**
	 * Mode of the status text last set: 1 until setStatus runs, and showNotice sets it to 3.
	 */
	private int 		mode = 1;

	Context context;

	public QQHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(LayoutIds.abus_headerbar_layout, this);
		if(!isInEditMode()){
			  TypedArray typedArray = context.obtainStyledAttributes(attrs,
		                StyleableIds.QQHeaderBar, 0, 0);
			  // Indexes are positions in the QQHeaderBar styleable array: 0 title, 1 left icon, 2
			  // right icon, 3 right text, 4 left text, 5 left padding. Absent icons return -1,
			  // which styleTextView treats as no icon.
			  String centerTitle = typedArray.getString(0);
              int icon = typedArray.getResourceId(1, -1);
              int rightIcon = typedArray.getResourceId(2, -1);
              String cancleText = typedArray.getString(4);
              String rightText = typedArray.getString(3);
              float cancleMargin = typedArray.getDimension(5, -1.0F);
            
			 centerText = (TextView) findViewById(ViewIds.abus_headerbar_center_tv);
				centerText.setText(centerTitle);
				
				// left
				leftText = (TextView) findViewById(ViewIds.abus_headerbar_left_tv);
				styleTextView(leftText, icon, -1, cancleText);
				// The default of -1 means the padding attribute is absent, and the layout's
				// padding is kept. When it is set, it replaces the left padding and zeroes the top
				// and bottom padding.
				if (cancleMargin >= 0.0F) {
					int paddingRight = leftText.getCompoundPaddingRight();
					leftText.setPadding((int) cancleMargin, 0, paddingRight, 0);
				}

				// right
				this.rightText = (TextView) findViewById(ViewIds.abus_headerbar_right_tv);
				styleTextView(this.rightText, -1, rightIcon, rightText);
				rightContainer = (FrameLayout)findViewById(ViewIds.abus_headerbar_right_container);
				leftContainer = (FrameLayout)findViewById(ViewIds.abus_headerbar_left_container);
				// Runs only outside edit mode, so statusBar is null in the editor.
				initStatusBar();
		}
		
	}
	
	private void initStatusBar(){
		statusBar = findViewById(ViewIds.status_bar);
		statusBar.setVisibility(View.GONE);
		statusText = (TextView)findViewById(ViewIds.status_text);
		findViewById(ViewIds.status_bar_close).setOnClickListener(new BackButtonListener(this));
	}
	
	/**
	 * Example: after showNotice the mode is 3, so hideStatusIfMode(3) hides the strip while
	 * hideStatusIfMode(1) leaves it showing.
	 */
	public void hideStatusIfMode(int mode){
		if(this.mode == mode){
			hideStatusBar();
		}
	}
	
	final void hideStatusBar(){
		// Returns early when the strip is already gone. Otherwise it hands the strip, its current
		// height as both height arguments, and 250 to ViewHeightAnimator; visibility is not
		// changed in this method.
		if(statusBar.getVisibility() == View.GONE){
			return;
		}
		int height = statusBar.getHeight();
		ViewHeightAnimator.animate(statusBar, height, height, 250, new HideRightViewCallback(this));
	}
	
	public void showStatusBar(){
		if(statusBar.getVisibility() == View.VISIBLE){
			return;
		}
		statusBar.setVisibility(View.VISIBLE);
		// Any layout height below 10 is reset to WRAP_CONTENT and laid out again; WRAP_CONTENT and
		// MATCH_PARENT are negative constants, so they also take this branch.
		if(statusBar.getLayoutParams().height < 10){
			statusBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			statusBar.requestLayout();
		}
	}
	
	public void showNotice(Intent intent){
		// The "NOTICE" bytes are parsed into an Item. Only a successful parse fills the strip with
		// the item's author, sets mode 3 and shows it.
		byte[] bytes = intent.getByteArrayExtra("NOTICE");
		Item item = new Item();
		if(MessageUtils.parseFrom(bytes, item)){
			setStatus(item.getAuthor(), 3);
			showStatusBar();
			Intent i = (Intent) intent.getParcelableExtra("INTENT");
			// Without an "INTENT" extra, any click listener set on the strip earlier stays in
			// place.
			if(i != null){
				statusBar.setOnClickListener(new HeaderBarIntentListener(this, i));
			}
		}
	}
	
	public void setStatus(String text, int mode){
		statusText.setText(text);
		this.mode = mode;
	}
	public void setStatus(int res, int mode){
		statusText.setText(res);
		this.mode = mode;
	}
	
	public void setRightEnabled(boolean enabled){
		rightContainer.setEnabled(enabled);
		// Enabling or disabling switches the container's clickability and the text colour
		// together, black or grey.
		if(enabled){
			rightText.setTextColor(getResources().getColor(ColorResources.abus_color_black));
		}else{
			rightText.setTextColor(getResources().getColor(ColorResources.abus_color_grey));
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: left container 120 px, right 80 px, bar 720 px gives max 120 and a title width
		// of 720 - 240 = 480, leaving equal 120 px margins.
		if(!isInEditMode()){
			// keep the center text centered between the wider of the two side containers
			int left1 = leftContainer.getWidth();
			int right1 = rightContainer.getWidth();
			int max = left1>right1?left1:right1;
			int width = getWidth() - 2*max;
			LayoutParams l = (LayoutParams) centerText.getLayoutParams();
			// setLayoutParams requests another layout, so it is called only when the width
			// changes, which stops the layout from repeating without end.
			if(width != l.width){
				l.width = width;
				centerText.setLayoutParams(l);
			}
		}
	}

	/**
	 * @return the rightContainer
	 */
	public FrameLayout getRightContainer() {
		return rightContainer;
	}

	/**
	 * Shows the view when there is an icon or non-empty text, and hides it otherwise. Each
	 * drawable call sets all four sides, so if both icons were given, the right one would replace
	 * the left.
	 */
	private void styleTextView(TextView textView, int leftDrawable,
			int rightDrawable, String text) {
		boolean visible = false;
		if (leftDrawable != -1) {
			textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
			visible = true;
		}
		if (rightDrawable != -1) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable,
					0);
			visible = true;
		}
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
			visible = true;
		}

		if (visible) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty or null text is ignored, so this cannot clear the label; requestLayout lets onLayout
	 * recompute the title width.
	 */
	public void setRightText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		this.rightText.setText(text);
		requestLayout();
	}

	/**
	 * Same rule as setRightText: an empty title is ignored.
	 */
	public void setCenterText(String text){
		if (TextUtils.isEmpty(text)) {
			return;
		}
		this.centerText.setText(text);
		requestLayout();
	}

	/**
	 * The listener goes on the container, not the text, so the whole right area takes taps;
	 * setRightEnabled toggles the same container.
	 */
	public void setRightClickListener(OnClickListener listener) {
		rightContainer.setOnClickListener(listener);
	}
	
	public void setCenterClickListener(OnClickListener listener){
		centerText.setOnClickListener(listener);
	}
	public void setLeftClickListener(OnClickListener listener){
		leftContainer.setOnClickListener(listener);
	}
	
	/**
	 * Replaces every compound drawable on the left text with this single left icon.
	 */
	public void setLeftDrawable(int leftDrawable){
		leftText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
	}
}
