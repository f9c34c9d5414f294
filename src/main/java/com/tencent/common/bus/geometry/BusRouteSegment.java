/*
 * Turns a list of PageRange points into a polyline, reading getEndIndex as x and getStartIndex as
 * y. The constructor copies the points, then computeRoute grows an Android Rect around them and
 * calls measureLength to fill totalLength and the running distances.
 */
package com.tencent.common.bus.geometry;

import android.graphics.Rect;

import com.tencent.common.proto.message.PageRange;

import java.util.ArrayList;
import java.util.List;

public class BusRouteSegment {
  final String tag = "MyBusRouteSegment";
  public List points;
  public double totalLength;
  /**
   * Holds the running length after each point from the second on, so it has one entry fewer than
   * points.
   */
  public List distances;
  public Rect bounds;

  public BusRouteSegment(ArrayList routePoints)
  {
    this.points = new ArrayList();
    this.distances = new ArrayList();
    this.bounds = new Rect();
    computeRoute(routePoints);
  }

  private void computeRoute(List routePoints)
  {
    this.points.addAll(routePoints);
    if (this.points.size() >= 2)
    {
      // Rect.set does not order its edges, so sort swaps them: points (5,9) and (2,3) give
      // set(5,9,2,3), then (2,3,5,9).
      this.bounds.set(((PageRange)this.points.get(0)).getEndIndex(), ((PageRange)this.points.get(0)).getStartIndex(), ((PageRange)this.points.get(1)).getEndIndex(), ((PageRange)this.points.get(1)).getStartIndex());
      this.bounds.sort();
      for (int i = 2; i != this.points.size(); i++) {
        this.bounds.union(((PageRange)this.points.get(i)).getEndIndex(), ((PageRange)this.points.get(i)).getStartIndex());
      }
    }
    // With fewer than two points the rectangle stays empty and the length is 0.
    this.totalLength = measureLength(this.points, this.distances);
  }

  // Sums the straight-line distances between consecutive points; when distances is
  // given, the running total after each point is appended to it.
  public static double measureLength(List points, List distances)
  {
    double start = 0.0D;
    double total;
    if (points.size() >= 2)
    {
      total = 0.0D;
      for (int i = 1; i < points.size(); i++)
      {
        PageRange previous = (PageRange)points.get(i - 1);
        PageRange current = (PageRange)points.get(i);
        double x1 = previous.getEndIndex();
        double y1 = previous.getStartIndex();
        double x2 = current.getEndIndex();
        double y2 = current.getStartIndex();
        // Example: points (0,0), (3,4), (3,10) give steps 5 and 6, a total of 11 and distances
        // [5.0, 11.0].
        double dx = x1 - x2;
        double dy = y1 - y2;
        total += Math.sqrt(dx * dx + dy * dy);
        if (distances != null) {
          distances.add(Double.valueOf(total));
        }
      }
    }
    else
    {
      total = start;
    }
    return total;
  }
}
