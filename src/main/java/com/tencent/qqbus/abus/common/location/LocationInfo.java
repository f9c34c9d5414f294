/*
 * Plain holder for one location fix; latLng carries micro-degree latitude in its start index and
 * longitude in its end index.
 */
package com.tencent.qqbus.abus.common.location;

import com.tencent.common.proto.message.PageRange;

public class LocationInfo {
    public PageRange latLng;
    public double bearing;
    public double speed;
    public int type;
    public String name;
    public String address;
    public String district;
}
