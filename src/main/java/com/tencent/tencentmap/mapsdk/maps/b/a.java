package com.tencent.tencentmap.mapsdk.maps.b;

import com.tencent.tencentmap.mapsdk.maps.render.OfflineData;

/**
 * One offline city as the city download list shows it: the downloader's entry, the city name the
 * progress callbacks use, total and downloaded bytes, and the status (0 none, 1 done, 3
 * downloading, 4 queued, 5 paused or partly downloaded, 6 unpacking).
 */
public class a {
    public OfflineData a;
    public String b;
    public long g;
    public long h;
    public int i;
}
