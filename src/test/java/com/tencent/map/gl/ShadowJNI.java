package com.tencent.map.gl;

import com.tencent.tencentmap.mapsdk.maps.render.PointConverter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native map engine libtxmapengine (a renderer, not available here): its library
 * is not loaded, and the city name of a world point is looked up in the setting
 * stub.cities="name:south,west,north,east;..." (degrees). Every other native returns its default.
 */
@Implements(JNI.class)
public class ShadowJNI {
    private static final String DEFAULT_CITIES = "北京市:39.44,115.42,41.06,117.51;杭州市:29.9,119.8,30.6,120.6";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getCityName(long handle, float x, float y) {
        double[] p = PointConverter.toDegrees(x, y);
        for (String city : System.getProperty("stub.cities", DEFAULT_CITIES).split(";")) {
            String[] nameBox = city.split(":");
            String[] box = nameBox[1].split(",");
            if (p[0] >= Double.parseDouble(box[0]) && p[1] >= Double.parseDouble(box[1])
                    && p[0] <= Double.parseDouble(box[2]) && p[1] <= Double.parseDouble(box[3])) {
                return nameBox[0];
            }
        }
        return "";
    }
}
