/*
 * Lays children out in rows from left to right, wrapping when the next child would pass the
 * available width, and centers each child vertically in its row. onMeasure measures the children,
 * counts rows and, when maxRows is set, removes what does not fit and may append footerView.
 * onLayout then applies the same wrap rule to place the remaining children line by line through
 * layoutLine. An Integer tag of 3 on a child adds spacing on both sides of it, and a tag of 2
 * marks children that onMeasure removes when the row limit is exceeded. Children removed while
 * measuring are detached from this layout.
 */
package com.tencent.qqbus.abus.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

/**
 * Customized Linear layout
 *
 */

public class CustomLinearLayout extends ViewGroup {

    /**
     * A value of zero or below means no limit: rows starts at this value and only decreases, so it
     * never reaches zero.
     */
    private int maxRows = -1;
    private int spacing;

    private Context context;
    /**
     * Appended as an ordinary child when rows are cut off; from then on it is measured and laid
     * out like any other child.
     */
    private View footerView;
    private Rect lineRect;

    public CustomLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setFooterView(View footer) {
        this.footerView = footer;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int rightLimit = r - l - getPaddingLeft() - getPaddingRight();

        int heightMax = 0;
        int accumulatedWidth = 0;
        int lineStart = 0;
        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if (view == null || View.GONE == view.getVisibility()) {
                continue;
            }
            int w = view.getMeasuredWidth();
            if (w > rightLimit) {
                w = rightLimit;
            }
            int h = view.getMeasuredHeight();
            boolean canFillLine = true;
            // The first child in a line never counts a gap, since accumulatedWidth is still 0
            // there; tags must be Integer or null, or the cast throws.
            if (0 < accumulatedWidth) {
                Integer valInt = (Integer) view.getTag();
                int flags = valInt == null ? 0 : valInt.intValue();
                // A tagged child that fits is counted with a gap on each side, while one that does
                // not fit gets one gap and starts the next line. With rightLimit 300, spacing 10,
                // a line at 200 and a child of 80: 200+80+10=290 fits, so 100 is counted.
                if (LAYOUT_FLAG_HAS_MINI_SPACE == flags) {
                    if (accumulatedWidth + w + spacing > rightLimit) {
                        w += spacing;
                        canFillLine = false;
                    } else {
                        w += spacing + spacing;
                        canFillLine = true;
                    }
                } else {
                    // With widths 120, 120 and 100 and a limit of 300, the third child gives 340,
                    // so the first two form a line and the third starts a new one.
                    if (accumulatedWidth + w > rightLimit) {
                        canFillLine = false;
                    } else {
                        canFillLine = true;
                    }
                }
            }

            // The line so far runs from child lineStart up to, but not including, i; it is placed,
            // and child i opens the next line below it.
            if (!canFillLine) {
                setLineRect(heightMax, accumulatedWidth, startLeft, startTop);
                layoutLine(lineRect, lineStart, i);
                startTop += heightMax;

                accumulatedWidth = 0;
                heightMax = 0;
                startLeft = getPaddingLeft();
                lineStart = i;
            }

            accumulatedWidth += w;
            heightMax = Math.max(heightMax, h);

        }
        // The last line is always laid out here, ending at getChildCount(); with no visible
        // children it is an empty line.
        setLineRect(heightMax, accumulatedWidth, startLeft, startTop);
        layoutLine(lineRect, lineStart, getChildCount());
    }

    private static final int LAYOUT_FLAG_HAS_MINI_SPACE = 3;


    private void setLineRect(int heightMax, int accumulatedWidth, int itemLeft, int itemTop) {
        if (lineRect == null) {
            lineRect = new Rect(itemLeft, itemTop, itemLeft + accumulatedWidth, itemTop + heightMax);
        } else {
            lineRect.set(itemLeft, itemTop, itemLeft + accumulatedWidth, itemTop + heightMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // vertical Scroll View could not pass getSize with height, use default instead
        if (height == 0) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            height = display.getHeight();
        }

        // With a row limit, a first pass checks without removing anything; only if it fails are
        // tag-2 children dropped and a second pass allowed to cut off rows.
        if (maxRows > 0) {
            if (!measureRows(width, height, false)) {
                // remove the views tagged LAYOUT_FLAG_ENSURE_VISIBLE and measure again
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View view = getChildAt(i);
                    if (view == null || View.GONE == view.getVisibility()) {
                        continue;
                    }
                    Integer valInt = (Integer) view.getTag();
                    int flags = valInt == null ? 0 : valInt.intValue();
                    if (LAYOUT_FLAG_ENSURE_VISIBLE == flags) {
                        removeView(view);
                    }
                }

                measureRows(width, height, true);
            }
        } else {
            measureRows(width, height, true);
        }
    }

    private void layoutLine(Rect rect, int lineStart, int lineEnd) {
        int left = rect.left;
        int lineWidth = rect.width();
        int lineHeight = rect.height();

        for (int i = lineStart; i < lineEnd; i++) {
            View view = getChildAt(i);
            if (view == null || View.GONE == view.getVisibility()) {
                continue;
            }
            Integer flagInt = (Integer) view.getTag();
            final int flags = flagInt == null ? 0 : flagInt.intValue();
            // The check is on the absolute x, so only a child at x 0, which needs zero left
            // padding, skips the leading gap.
            if (LAYOUT_FLAG_HAS_MINI_SPACE == flags && left != 0) {
                left += spacing;
            }

            int childw = view.getMeasuredWidth();
            final int h = view.getMeasuredHeight();
            if (childw > lineWidth) {
                childw = lineWidth;
            }
            final int topOffset = (lineHeight - h) / 2;
            view.layout(left, rect.top + topOffset, left + childw, rect.top + (lineHeight + h) / 2);

            // Tag-3 children also leave a trailing gap, matching the two gaps counted while
            // measuring.
            if (LAYOUT_FLAG_HAS_MINI_SPACE == flags) {
                left += childw + spacing;
            } else {
                left += childw;
            }
        }
    }

    private static final int LAYOUT_FLAG_ENSURE_VISIBLE = 2;

    /**
     * Measures every visible child at most to the content size, applies the wrap rule against
     * width and sets this view's size. It returns false, without setting a size, when removal is
     * not allowed and the rows exceed maxRows.
     */
    private boolean measureRows(final int width, final int height,
                                boolean removeExceedChild) {
        int widthUsed = 0;
        int heightUsed = 0;
        int rowWidth = 0;
        int rowHeight = 0;

        int rows = maxRows;
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        int maxWidth = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view == null || View.GONE == view.getVisibility()) {
                continue;
            }
            int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    width - horizontalPadding, MeasureSpec.AT_MOST);
            int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height - verticalPadding, MeasureSpec.AT_MOST);
            view.measure(mWidthMeasureSpec, mHeightMeasureSpec);
            int childw;
            if (view.getMeasuredWidth() > width) {
                childw = width;
            } else {
                childw = view.getMeasuredWidth();
            }

            boolean canFillLine = true;
            if (0 < rowWidth) {
                Integer flagInt = (Integer) view.getTag();
                final int flags = flagInt == null ? 0 : flagInt.intValue();
                if (LAYOUT_FLAG_HAS_MINI_SPACE == flags) {
                    if (rowWidth + childw + spacing > width) {
                        childw += spacing;
                        canFillLine = false;
                    } else {
                        childw += spacing * 2;
                        canFillLine = true;
                    }
                } else {
                    if (rowWidth + childw > width) {
                        canFillLine = false;
                    } else {
                        canFillLine = true;
                    }
                }
            }

            // With maxRows 2, the first wrap leaves rows at 1 and the second at 0, meaning child i
            // would open a third row.
            if (!canFillLine) {
                // new line
                rows--;
                heightUsed += rowHeight;
                maxWidth = Math.max(maxWidth, rowWidth);

                if (rows == 0) {
                    if (removeExceedChild) {
                        removeViews(i, count - i);
                        if (footerView != null) {
                            footerView.measure(mWidthMeasureSpec, mHeightMeasureSpec);

                            // the row is full: also drop the previous child to make room for the footer
                            final boolean onFooterView = ((i > 1) & (rowWidth + footerView.getMeasuredWidth() > width));
                            if (onFooterView) {
                                removeViewAt(i - 1);
                            }
                            addView(footerView);
                        }

                    } else {
                        return false;
                    }
                    break;
                } else {
                    rowWidth = 0;
                    rowHeight = 0;
                }

            }

            rowWidth += childw;
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
        }

        // add the height of last row
        if (rows != 0) {
            heightUsed += rowHeight;
            maxWidth = Math.max(maxWidth, rowWidth);
        }
        // The width is the widest row plus padding, capped at width: rows up to 250 with 20
        // padding inside 300 give 270.
        widthUsed = maxWidth + horizontalPadding > width ? width : maxWidth
                + horizontalPadding;
        setMeasuredDimension(widthUsed, heightUsed + verticalPadding);
        return true;
    }
}
