/*
 * Shows a two-field start and end input box whose points can be set, highlighted and swapped with
 * an animation. setPoints stores both points and, unless a swap animation is running, redraws each
 * field: a point with rank -2 shows the my-location string in green on a highlighted background, a
 * point with a nick shows that nick in black, and anything else clears the field. swap exchanges
 * the stored points at once but delays the redraw until the animation listener calls setPoints
 * again. The animating flag blocks both redraws and further swaps in the meantime.
 */
package com.tencent.qqbus.abus.discover.route.routesearch.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bus.resid.StringIds;
import com.tencent.common.location.EventListener;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.widget.QQSelectLayout;

public class RouteInputBoxView extends FrameLayout {

  protected com.tencent.common.protocol.Detail startPoint;
  protected com.tencent.common.protocol.Detail endPoint;
  
  private View switcherLayout;
  private QQSelectLayout startPointBgSelector;
  private QQSelectLayout endPointBgSelector;
  
  private View fromLayout;
  private View toLayout;
  
  TextView fromTextView;
  TextView toTextView;
  
  private int direction = 2;
  /**
   * True from animateSwap until the animation listener's onAnimationEnd; while it is set, swap is
   * ignored and setPoints only stores the points.
   */
  boolean animating = false;
  /**
   * Receives event 0 when a swap animation ends, if it is set.
   */
  EventListener callback;
  
  public RouteInputBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public RouteInputBoxView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public RouteInputBoxView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    View root = View.inflate(context, com.tencent.bus.resid.LayoutIds.route_search_input_box, this);
    // In the layout editor the child lookups are skipped, which leaves these fields null.
    if(!isInEditMode()) {
      switcherLayout = root.findViewById(com.tencent.bus.resid.ResourceIds.switcher_layout);
      startPointBgSelector = (QQSelectLayout) root.findViewById(com.tencent.bus.resid.ResourceIds.start_point_bg_selector);
      endPointBgSelector = (QQSelectLayout) root.findViewById(com.tencent.bus.resid.ResourceIds.end_point_bg_selector);
      
      fromTextView = (TextView) root.findViewById(com.tencent.bus.resid.ResourceIds.fromTextView);
      toTextView = (TextView) root.findViewById(com.tencent.bus.resid.ResourceIds.toTextView);
      fromTextView.setHint(StringIds.input_from_where);
      toTextView.setHint(StringIds.input_to_where);
      fromLayout = root.findViewById(com.tencent.bus.resid.ResourceIds.from_layout);
      toLayout = root.findViewById(com.tencent.bus.resid.ResourceIds.to_layout);
    }
  }
  
  public void setStartPointHighlighted(boolean flag) {
    if (flag) {
      startPointBgSelector.selectChild(1);
    } else {
      startPointBgSelector.selectChild(0);
    }
  }

  public com.tencent.common.protocol.Detail getStartPoint() {
    return startPoint;
  }
  
  public com.tencent.common.protocol.Detail getEndPoint() {
    return endPoint;
  }
  
  public void setEndPointHighlighted(boolean flag) {
    if (flag) {
      endPointBgSelector.selectChild(1);
    } else {
      endPointBgSelector.selectChild(0);
    }
  }

  public void setPoints(com.tencent.common.protocol.Detail start, com.tencent.common.protocol.Detail end) {
    this.startPoint = start;
    this.endPoint = end;
    // During a swap only the points are stored; the animation end calls this again to redraw.
    if (animating) {
      return;
    }
    // Rank -2 is shown as the my-location label instead of the point's own nick.
    if (start != null && start.getRank() == -2) {
      String nick = getContext().getString(com.tencent.bus.resid.StringIds.my_location);
      setTextAndCursor(fromTextView, nick);
      fromTextView.setTextColor(getResources().getColor(com.tencent.bus.resid.ColorRes.abus_color_green));
      setStartPointHighlighted(true);
    } else {
      if (start != null && start.getNick() != null) {
        setTextAndCursor(fromTextView, start.getNick());
        fromTextView.setTextColor(getResources().getColor(com.tencent.bus.resid.ColorRes.abus_color_black));
      } else {
        // A null point or a null nick clears the field and leaves its text color unchanged.
        setTextAndCursor(fromTextView, "");
      }
      setStartPointHighlighted(false);
    }
    if (end != null && end.getRank() == -2) {
      String nick = getContext().getString(com.tencent.bus.resid.StringIds.my_location);
      setTextAndCursor(toTextView, nick);
      toTextView.setTextColor(getResources().getColor(com.tencent.bus.resid.ColorRes.abus_color_green));
      setEndPointHighlighted(true);
    } else {
      if (end != null && end.getNick() != null) {
        setTextAndCursor(toTextView, end.getNick());
        toTextView.setTextColor(getResources().getColor(com.tencent.bus.resid.ColorRes.abus_color_black));
      } else {
        setTextAndCursor(toTextView, "");
      }
      setEndPointHighlighted(false);
    }
  }

  public void setFromClickListener(OnClickListener listener) {
    fromLayout.setOnClickListener(listener);
    fromTextView.setOnClickListener(listener);
  }
  
  public void setToClickListener(OnClickListener listener) {
    toLayout.setOnClickListener(listener);
    toTextView.setOnClickListener(listener);
  }
  
  public void setSwitchClickListener(OnClickListener listener) {
    switcherLayout.setOnClickListener(listener);
  }
  
  /**
   * This is judged from the shown text, so a point stored while animating counts only after the
   * redraw.
   */
  public boolean isRouteComplete() {
    String startPoint = fromTextView.getText().toString();
    String endPoint = toTextView.getText().toString();
    return !(StringUtils.isEmpty(startPoint) || StringUtils.isEmpty(endPoint));
  }

  public boolean isFromFilled() {
    return !StringUtils.isEmpty(fromTextView.getText().toString());
  }

  /**
   * The call is ignored while a swap animation runs, so the points are never exchanged twice
   * before one redraw.
   */
  public void swap() {
    if (animating) {
      return;
    }
    direction = direction == 1 ? 0 : 1;
    // The points are exchanged now; the text follows only when the animation ends.
    exchangePoints();
    animateSwap();
  }

  private void exchangePoints() {
    com.tencent.common.protocol.Detail temp = startPoint;
    startPoint = endPoint;
    endPoint = temp;
  }

  private void setTextAndCursor(TextView t, String str) {
    t.setText(str);
    // Example: for "Home" the length is 4, so the selection is placed after the fourth character;
    // empty text skips the selection.
    int length = t.length(); // 光标移动到最后
    if (length > 0) {
      Selection.setSelection(t.getEditableText(), length);
    }
  }

  private void animateSwap() {
    animating = true;
    // This is the vertical distance between the two fields. For example, tops at 10 and 70 give
    // 60, so the start field slides down 60 while the end field slides up 60 and the two trade
    // places.
    int switchHeight = toTextView.getTop() - fromTextView.getTop();
    TranslateAnimation animationFrom = new TranslateAnimation(0, 0, 0, switchHeight);
    TranslateAnimation animationTo = new TranslateAnimation(0, 0, 0, -switchHeight);
    animationFrom.setDuration(200);
    animationTo.setDuration(200);
    // Fill-after keeps each field at its moved position until the listener clears the animation,
    // which happens after the text is already swapped.
    animationFrom.setFillAfter(true);
    animationTo.setFillAfter(true);
    // One listener is enough because both animations start together and share the 200 ms duration.
    animationFrom.setAnimationListener(new InputBoxAnimationListener(this));
    fromTextView.startAnimation(animationFrom);
    toTextView.startAnimation(animationTo);
  }
  
}
