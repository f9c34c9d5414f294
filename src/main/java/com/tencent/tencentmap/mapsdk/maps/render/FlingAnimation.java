/*
 * Drives a fling step by step. Each isMergeable call eases a per-axis offset from the elapsed
 * time, with 5000 as the duration argument, adds its size to running totals in points[2] and
 * points[3], and writes the step into points[0] and points[1]. Once an axis's total reaches its
 * maximum, that axis jumps to its target instead, and the animation reports completion only when
 * both axes have.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class FlingAnimation extends MapMessage {
  final MapController2 controller;
  final long startTime;
  final float velocityX;
  final float velocityY;
  final double maxDeltaX;
  final double maxDeltaY;
  final float targetX;
  final float targetY;

  FlingAnimation(MapController2 controller, int type, double[] data, long startTime, float velocityX, float velocityY, double maxDeltaX, double maxDeltaY, float targetX, float targetY) {
    super(type, data);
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
    // With maxDeltaX 100, 95 already moved and a step of 8, the total becomes 103, so x ends and
    // moves by targetX minus the current center.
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
