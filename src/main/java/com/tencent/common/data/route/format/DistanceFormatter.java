/*
 * Turns raw meters and minutes into display strings built from localized unit resources, and
 * offers two coordinate helpers: a fixed-size box around a point and a nearest-point search over a
 * list. The string methods need a Context only to look up unit texts. The geometry methods read a
 * point's longitude as x and its latitude as y.
 */
package com.tencent.common.data.route.format;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.common.StringResources;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.util.env.MapProjection;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 距离格式化
 *
 */
public class DistanceFormatter {
	
	/**
	 * 距离转换成易于阅读的字符串
	 * @param context
	 * @param meters 米数
	 * @return
	 */
	public static String formatDistance(Context context, int meters) {
		String result;
		// Zero and negative distances both take the "less than a meter" text.
		if (meters < 1) {
			result = context.getString(StringResources.less_meter);
		} else if (meters < 1000) {
			result = meters + context.getString(StringResources.meter);
		} else {
			// Kilometers keep one decimal, and a trailing zero is dropped along with its
			// separator, so 1500 gives "1.5" while 2000 gives "2.0" and then "2".
			DecimalFormat df = new DecimalFormat("##0.0");
			result = df.format((double)meters / 1000d);
			if (result.endsWith("0")) {
				result = result.substring(0, result.length() - 2);
			}
			result += context.getString(StringResources.kilometer);
		}
		return result;
	}
	
	/**
	 * 时间转换成易于阅读的字符串
	 * 
	 * @param context
	 * @param minutes 分钟数
	 * @return
	 */
	public static String formatDuration(Context context, int minutes) {
		String result;
		// Zero and negative minutes both take the "less than a minute" text.
		if (minutes < 1) {
			result = context.getString(StringResources.less_minute);
		} else if (minutes < 60) {
			result = minutes + context.getString(StringResources.minutes);
		} else {
			// Hours and leftover minutes are joined: 125 gives 2 hours then 5 minutes, while 120
			// stops after 2 hours because the remainder is 0.
			result = minutes / 60 + context.getString(StringResources.hours);
			int mod = minutes % 60;
			if (mod != 0) {
				result += mod + context.getString(StringResources.minutes);
			}
		}
		return result;
	}

	/**
	 * 将坐标点转换为以其为中心的Rect
	 * 
	 * @param v
	 */
    public static Rect toBoundingRect(PageRange v) {
        // This is the half-width of the box in coordinate units, so a longitude of 116000000 gives
        // left 115999400 and right 116000600.
        int delta = 600;
        int left = v.getLongitude() - delta;
        int top = v.getLatitude() - delta;
        int right = v.getLongitude() + delta;
        int bottom = v.getLatitude() + delta;
        
        return new Rect(left, top, right, bottom);
    }
    
    /**
     * 从firstIndex开始寻找离中心点最近的点，返回其索引，未找到返回-1
     * @return
     */
    public static int findNearestIndex(ArrayList v, int firstIndex, PageRange center) {
        int result = -1;
        // Starting at the largest int means the first point checked is taken; a firstIndex at or
        // past the end returns -1.
        float minDistance = Integer.MAX_VALUE;
        float distance;
        int size = v.size();
        for (int i=firstIndex; i<size; i++) {
            distance = MapProjection.distanceBetween(center, (PageRange) v.get(i));
            // The strict comparison keeps the earliest index when two points are equally near.
            if (distance < minDistance) {
                minDistance = distance;
                result = i;
            }
        }
        return result;
    }
}
