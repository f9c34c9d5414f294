package com.tencent.qqbus.abus.nearby;

/**
 * Edge that AnimatedPanel slides a view in from and out toward; UP means above the view's place.
 */
public enum SlideDirection {
    UP, DOWN, LEFT, RIGHT;
}
