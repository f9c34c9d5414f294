/*
 * Reposts a message's shape runnable on the controller's handler after marking it not resumed;
 * removing earlier pending posts first leaves one queued copy.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class ExtraTaskPoster implements MapCallback {
  final MapController2 controller;

  ExtraTaskPoster(MapController2 controller) {
    this.controller = controller;
  }

  @Override
  public void onResult(MapMessage msg) {
    if (msg.shape != null) {
      msg.shape.setResumed(false);
      controller.handler.removeCallbacks(msg.shape);
      controller.handler.post(msg.shape);
    }
  }
}
