/*
 * Drives a scroll step by step in the same way as a fling, except that it passes an active flag to
 * MapMessage and keeps double targets. Each isMergeable call eases a per-axis offset from the
 * elapsed time, with 5000 as the duration argument, and accumulates its size in points[2] and
 * points[3]. Each axis moves by that step until its total reaches the limit, then moves to its
 * target, and the animation is done when both axes are.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class ScrollAnimation extends MapMessage {
  final MapController2 controller;
  final long startTime;
  final float velocityX;
  final float velocityY;
  final double maxDeltaX;
  final double maxDeltaY;
  final double targetX;
  final double targetY;

  ScrollAnimation(MapController2 controller, int type, double[] data, boolean active, long startTime, float velocityX, float velocityY, double maxDeltaX, double maxDeltaY, double targetX, double targetY) {
    super(type, data, active);
    this.controller = controller;
    this.startTime = startTime;
    this.velocityX = velocityX;
    this.velocityY = velocityY;
    this.maxDeltaX = maxDeltaX;
    this.maxDeltaY = maxDeltaY;
    this.targetX = targetX;
    this.targetY = targetY;
  }

  @Override
  public boolean isMergeable() {
    long elapsed = System.currentTimeMillis() - startTime;
    double deltaX = Easing.easeOutQuad(elapsed, 0.0F, velocityX, 5000);
    double deltaY = Easing.easeOutQuad(elapsed, 0.0F, velocityY, 5000);
    this.points[2] += Math.abs(deltaX);
    this.points[3] += Math.abs(deltaY);
    // With maxDeltaY -50, the limit is 50, so totals of 48 and then 53 end y on the second call.
    boolean xEnd = this.points[2] >= Math.abs(maxDeltaX);
    boolean yEnd = this.points[3] >= Math.abs(maxDeltaY);
    if (xEnd) {
      this.points[0] = targetX - controller.getCenterX();
    } else {
      this.points[0] = deltaX;
    }
    if (yEnd) {
      this.points[1] = targetY - controller.getCenterY();
    } else {
      this.points[1] = deltaY;
    }
    return xEnd && yEnd;
  }
}
