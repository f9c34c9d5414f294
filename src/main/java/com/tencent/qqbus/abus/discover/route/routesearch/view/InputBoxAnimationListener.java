/*
 * Finishes a swap animation on the input box: it clears the animating flag, redraws both fields
 * from the already exchanged points, removes both animations and then sends event 0 to the
 * callback if one is set.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

/**
 * Callback handler for input box swap animation.
 */
class InputBoxAnimationListener implements android.view.animation.Animation.AnimationListener {

  final RouteInputBoxView view;
  
  InputBoxAnimationListener(RouteInputBoxView view) {
    this.view = view;
  }
  
  @Override
  public void onAnimationStart(android.view.animation.Animation animation) {
  }

  @Override
  public void onAnimationRepeat(android.view.animation.Animation animation) {
  }

  @Override
  public void onAnimationEnd(android.view.animation.Animation animation) {
    view.animating = false;
    // This must follow the flag reset, because setPoints returns early while animating is true.
    view.setPoints(view.startPoint, view.endPoint);
    view.fromTextView.clearAnimation();
    view.toTextView.clearAnimation();
    if (view.callback != null) {
      view.callback.onEvent(0, null);
    }
  }
}
