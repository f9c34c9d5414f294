/*
 * Routes a list's touches to at most one QQSlideView row. On each down it finds the slide view
 * under the finger and closes the previously opened one if it differs. It then forwards that event
 * and every later one to the current slide view's handleTouch before the list's own dispatch.
 * openedView is the state these steps share, and closeSlideAt closes a row by position and keeps
 * openedView in step.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑动列表，跟{@link QQSlideView}相匹配
 * 通过手势响应可以判断用户选择打开哪一个，或者关闭打开的项
 */
public class QQSlideListView extends QQDragableListView {
    private boolean slideEnabled = true;
    private QQSlideView openedView;

    /**
     * Reused buffers for window coordinates, filled on each down.
     */
    int[] viewLocation = new int[2];
    int[] windowLocation = new int[2];

    public QQSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 指定要关闭的项
     *
     * @param position 项索引，0开始
     */
    public void closeSlideAt(int position) {
        QQSlideView slideView = findSlideViewAt(position);
        if (slideView != null) {
            if (openedView == slideView) {
                openedView = null;
            }
            slideView.close();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果没有滑动，效果跟ListView一样
        if (!slideEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            // 先处理滑动，再判断是否要由列表去拦截
            int x, y, position;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) ev.getX();
                    y = (int) ev.getY();
                    position = pointToPosition(x, y);
                    if (position != INVALID_POSITION) {
                        // 找到触摸项
                        QQSlideView slideView = findSlideViewAt(position - getHeaderViewsCount());
                        if (slideView != null) {
                            slideView.getLocationInWindow(viewLocation);
                            getLocationInWindow(windowLocation);

                            // The list-relative y is moved into window coordinates so it can be
                            // compared with the slide view's window top and bottom; a touch
                            // outside them, such as on a divider, closes the open row and is not
                            // forwarded.
                            int absY = y + windowLocation[1];
                            if (absY < viewLocation[1]
                                    || absY > viewLocation[1] + slideView.getHeight()) {
                                // 分割线位置点中了
                                if (openedView != null) {
                                    openedView.close();
                                    openedView = null;
                                }
                                // 没有其它要处理了
                                break;
                            }
                        }
                        // A row without a slide view makes openedView null, so later events of the
                        // gesture go only to the list.
                        if (slideView != openedView) {
                            if (openedView != null) {
                                openedView.close();
                            }

                            // 准备接下来捕捉下面的滑动
                            openedView = slideView;
                        }

                    }
            }

            // 交给滑动视图处理，这个视图有可能需要去响应用户的滑动行为
            if (openedView != null) {
                openedView.handleTouch(ev);
            }

            // 这个视图不一定需要处理，QQDragableListView可能要捕获里面的效果
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Child views exist only for visible rows: with one header and first visible position 3,
     * position 5 maps to child 1 + 5 - 3 = 3, and a row scrolled off screen gives null.
     */
    private QQSlideView findSlideViewAt(int position) {
        View foundChild = getChildAt(getHeaderViewsCount()
                + position - getFirstVisiblePosition());

        if (foundChild == null) {
            return null;
        } else {
            return findSlideView(foundChild);
        }
    }

    // 从item容器里面找到QQSlideView
    private static QQSlideView findSlideView(View targetView) {
        // Depth-first search that skips views that are not VISIBLE, along with their subtrees, and
        // returns the first QQSlideView found.
        if (targetView != null
                && targetView.getVisibility() == View.VISIBLE) {
            QQSlideView result = null;
            if (targetView instanceof QQSlideView) {
                result = (QQSlideView) targetView;
            } else if (targetView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) targetView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    result = findSlideView(viewGroup.getChildAt(i));
                    if (result != null) {
                        break;
                    }
                }
            }

            return result;
        }

        return null;
    }
}
