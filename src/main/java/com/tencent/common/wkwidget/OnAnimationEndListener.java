/*
 * Callback that animateScroll runs once a scroll has reached its target.
 */
package com.tencent.common.wkwidget;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
