/*
 * A header for WKPullToRefreshView inflated from pull_to_refresh_header, with a tip text, a
 * last-updated line, a rotating arrow and a progress bar. As the parent's pull state changes, it
 * calls onPullToRefresh, onReleaseToRefresh, onRefreshing and onReset, and each call switches
 * which views show and what the tip reads. While refreshing, the parent scrolls to minus this
 * layout's measured height, which keeps the header, sitting above the top edge, in view.
 */
package com.tencent.common.wkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqbus.R;

import java.text.DateFormat;
import java.util.Date;

public class WKRotateHeaderView extends WKOverScrollLayout {

    private TextView tipsText;
    private TextView lastUpdatedText;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    private RotateAnimation pullAnimation;
    private RotateAnimation releaseAnimation;

    public WKRotateHeaderView(Context context) {
        super(context);
    }

    public WKRotateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the WKOverScrollLayout constructor after the content is inflated and measured,
     * so the lookups in initViews find their views; no field initializers overwrite the results
     * afterwards.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initViews();
    }

    private void initViews() {
        tipsText = (TextView) contentView.findViewById(R.id.pull_to_refresh_header_tips);
        lastUpdatedText = (TextView) contentView.findViewById(R.id.pull_to_refresh_header_lastmodified);
        arrowImage = (ImageView) contentView.findViewById(R.id.pull_to_refresh_header_arrow);
        // No arrow image is set here, so the arrow keeps whatever image the inflated layout gives
        // it.
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pull_to_refresh_header_progressbar);

        // Both rotations turn about the arrow's centre: pullAnimation goes from 0 to -180 degrees
        // in 250 ms, releaseAnimation back to 0 in 200 ms, and each holds its last angle.
        pullAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                                            0.5f);
        pullAnimation.setInterpolator(new LinearInterpolator());
        pullAnimation.setDuration(250);
        pullAnimation.setFillAfter(true);

        releaseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                                               0.5f);
        releaseAnimation.setInterpolator(new LinearInterpolator());
        releaseAnimation.setDuration(200);
        releaseAnimation.setFillAfter(true);

        updateLastUpdatedTime();
    }

    private void updateLastUpdatedTime() {
        // Date without time in the default locale, set only once while the views are built.
        String timeString = DateFormat.getDateInstance().format(new Date());

        String lastUpdateTime = context.getResources().getString(R.string.pull_to_refresh_last_update) + timeString;

        lastUpdatedText.setText(lastUpdateTime);
    }

    @Override
    protected View createContent(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null, false);
    }

    @Override
    public final int getRefreshingOffset() {
        // Negative because the header sits above the top edge: a 120 px header holds the scroll at
        // -120 during a refresh.
        return 0 - contentHeight;
    }

    @Override
    public final int getResetOffset() {
        return 0;
    }

    @Override
    public void onRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        tipsText.setText(R.string.pull_from_start_refreshing);
        lastUpdatedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullToRefresh() {
        progressBar.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        lastUpdatedText.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);

        arrowImage.clearAnimation();
        arrowImage.startAnimation(releaseAnimation);
        tipsText.setText(R.string.pull_from_start_to_refresh);
    }

    @Override
    public void onReleaseToRefresh() {
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        lastUpdatedText.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        // This state is entered once each time the pull crosses the layout's height, so the arrow
        // flips once per crossing.
        arrowImage.startAnimation(pullAnimation);
        tipsText.setText(R.string.pull_from_start_release_to_refresh);
    }

    @Override
    public void onReset() {
        progressBar.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        tipsText.setText(R.string.pull_from_start_to_refresh);
        lastUpdatedText.setVisibility(View.VISIBLE);
    }
}
