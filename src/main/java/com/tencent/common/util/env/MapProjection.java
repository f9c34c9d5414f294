/*
 * Converts between degrees, integer metre-based projected coordinates and PageRange points, and
 * measures the distance between two points on the WGS-84 ellipsoid. Points carry latitude in
 * startIndex and longitude in endIndex, each as degrees times 1e6. toPoint and toGeoPoint pass
 * through the lon/lat to metre functions and then remove or add the shift constants, so a Point is
 * relative to the unshifted origin. distanceBetween unpacks two points to degrees and runs an
 * iterative Vincenty inverse solution.
 */
package com.tencent.common.util.env;

import android.graphics.Point;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.proto.message.PageRange;

// 地球可以看作一个椭球旋转体
public class MapProjection{

    private static final double RadToDeg = 57.29577951308232D;
    private static final double DegToRad = 0.017453292519943295D;

    // 赤道上每一度经度对应的米数
    private static final double METERS_PER_DEGREE = 111319.49077777778D;

    // WGS-84参考椭球
    private static final double Earth_A = 6378137;  // 椭球长轴(WGS-84)
    private static final double Earth_B = 6356752.3142;  // 椭球短轴(WGS-84)

    private static final int SHIFT_PIXEL_X = 20037508;
    private static final int SHIFT_PIXEL_Y = 30240971;

    /**
     * fromShiftedX(toShiftedX(x)) returns x; the sums are int arithmetic, so they wrap for values
     * near Integer.MAX_VALUE.
     */
    public static int toShiftedX(int x)
    {
        return x + SHIFT_PIXEL_X;
    }

    public static int toShiftedY(int y)
    {
        return y + SHIFT_PIXEL_Y;
    }

    public static int fromShiftedX(int x)
    {
        return x - SHIFT_PIXEL_X;
    }

    public static int fromShiftedY(int y)
    {
        return y - SHIFT_PIXEL_Y;
    }

    /**
     * 根据经度计算平移后以米为单位的X
     * @param lon 经度
     * @return 平移后以米为单位的X
     */
    public static int lonToMercatorX(double lon) {
        // Linear in longitude: lon 0 gives 20037508, and lon 1 gives 111319.49 + 20037508,
        // truncated to 20148827 by the int cast.
        return (int)(METERS_PER_DEGREE * lon + SHIFT_PIXEL_X);
    }

    /**
     * 根据纬度计算平移后以米为单位的Y
     * @param lat 纬度
     * @return 平移后以米为单位的Y
     */
    public static int latToMercatorY(double lat) {
        // The log-tan value is divided by DegToRad to turn it into degrees, then scaled like
        // longitude. At lat 0 the tan argument yields 1 and the log 0, so the result is
        // SHIFT_PIXEL_Y; near ±90 the value grows without bound and the int cast clamps it to the
        // int range.
        return (int)(Math.log(Math.tan((90D + lat) * 0.008726646259971648D)) / DegToRad * METERS_PER_DEGREE + SHIFT_PIXEL_Y);
    }

    /**
     * 根据平移后以米为单位的X计算并返回经度
     * @param x 平移后以米为单位的X
     * @return 经度
     */
    public static double mercatorXToLon(int x)
    {
        // Reverses lonToMercatorX except for the truncation done there, so a round trip can lose
        // under one metre's worth of longitude.
        return (x - SHIFT_PIXEL_X) / METERS_PER_DEGREE;
    }

    /**
     * 根据平移后以米为单位的Y计算并返回纬度
     * @param y 平移后以米为单位的Y
     * @return 纬度
     */
    public static double mercatorYToLat(int y)
    {
        // The unshifted value is turned to radians with DegToRad, exponentiated, and its
        // arctangent is scaled to degrees; y = SHIFT_PIXEL_Y gives latitude 0, matching
        // latToMercatorY(0).
        return Math.atan(Math.exp((y - SHIFT_PIXEL_Y) / METERS_PER_DEGREE * DegToRad)) * 114.59155902616465D - 90D;
    }

    public static float distanceBetween(PageRange from, PageRange to)
    {
        // fromLan 原点的纬度 fromLon 原点的经度 toLan 目标点的纬度 toLon 目标点的经度
        double fromLan = from.getStartIndex() / 1E6;
        double fromLon = from.getEndIndex() / 1E6;
        double toLan = to.getStartIndex() / 1E6;
        double toLon = to.getEndIndex() / 1E6;
        // A one-element array asks only for the distance, so the bearing branches in
        // vincentyInverse are skipped.
        float[] results = new float[1];
        checkAndComputeDistance(fromLan, fromLon, toLan, toLon, results);
        return results[0];
    }

    private static void checkAndComputeDistance(double fromLan, double fromLon, double toLan, double toLon, float[] results)
    {
        // vincentyInverse always writes results[0], so null or empty arrays are rejected first.
        if ((results == null) || (results.length < 1))
            throw new IllegalArgumentException("results is null or has length < 1");
        vincentyInverse(fromLan, fromLon, toLan, toLon, results);
    }

    // 文森蒂法(Vincenty) 反算两点间的距离和方位角
    private static void vincentyInverse(double fromLan, double fromLon, double toLan, double toLon,  float[] results) {
        // 假定大地坐标系为WGS-84
        double Earth_F_local =  (Earth_A - Earth_B) / Earth_A;  // 扁率
        // Second eccentricity squared, used to form uSquare in each pass.
        double Earth_L = (Earth_A * Earth_A - Earth_B * Earth_B) / (Earth_B * Earth_B);
        double diffLamda = DegToRad * toLon - DegToRad * fromLon;  // 经度差,以弧度为单位
        double beta1 = Math.atan(Math.tan(DegToRad * fromLan) * (1-Earth_F_local));
        double beta2 = Math.atan(Math.tan(DegToRad * toLan) * (1-Earth_F_local));
        double cosBeta1 = Math.cos(beta1);
        double cosBeta2 = Math.cos(beta2);
        double sinBeta1 = Math.sin(beta1);
        double sinBeta2 = Math.sin(beta2);
        double cosDiff1 = cosBeta1 * cosBeta2;
        double cosDiff2 = sinBeta1 * sinBeta2;
        double lamda = diffLamda;
        double deltaSigma = 0;
        double sigma = 0;
        double k = 0;
        double cosSigmaDelta = 0;
        double sinSigma = 0;
        double cosSigma = 0;
        double alpha = 0;
        double cosAlphaSquare = 0;
        double cosSigma2M = 0;
        for(int i = 0; i < 20; i++) {
            // Despite their names, cosSigma and sinSigma hold the cosine and sine of the current
            // lamda, and the bearings after the loop reuse the last values.
            cosSigma = Math.cos(lamda);
            sinSigma = Math.sin(lamda);
            alpha = cosBeta2 * sinSigma;
            // deltaSigma first holds a cross term for sin sigma and is overwritten below with the
            // sigma correction.
            deltaSigma = cosBeta1 * sinBeta2 - sinBeta1 * cosBeta2 * cosSigma;
            double sinSigma2 = Math.sqrt(alpha * alpha + deltaSigma * deltaSigma);
            double cosSigma2 = cosDiff2 + cosDiff1 * cosSigma;
            sigma = Math.atan2(sinSigma2, cosSigma2);
            double sinAlpha;
            // For coincident points sinSigma2 is 0, so sinAlpha is set to 0 instead of dividing by
            // zero; sigma and deltaSigma then come out 0 and so does the distance.
            if(sinSigma2 == 0) {
                sinAlpha = 0;
            } else {
                sinAlpha = cosDiff1 * sinSigma / sinSigma2;
            }
            cosAlphaSquare = 1 - sinAlpha *sinAlpha;
            // cosAlphaSquare is 0 when sinAlpha is ±1, so cosSigma2M is set to 0 rather than
            // divided through.
            if(cosAlphaSquare == 0) {
                cosSigma2M = 0;
            } else {
                cosSigma2M = cosSigma2 - 2 * cosDiff2 / cosAlphaSquare;
            }
            double uSquare = cosAlphaSquare * Earth_L;
            // k and P1 are series in uSquare that adjust the arc sigma for the ellipsoid; Q1
            // weights the longitude correction applied to lamda.
            k = 1 + uSquare / 16384 * (4096 + uSquare * (-768 + uSquare * (320 - 175 * uSquare)));
            double P1 = uSquare / 1024 * (256 + uSquare * (-128 + uSquare * (74 - 47 * uSquare)));
            double Q1 = Earth_F_local / 16 * cosAlphaSquare * (4 + Earth_F_local * (4 - 3 * cosAlphaSquare));
            cosSigmaDelta = cosSigma2M + P1 / 4 * (cosSigma2 * (-1 + 2 * cosSigma2M * cosSigma2M)
                    - P1 / 6 * cosSigma2M * (-3 + 4 * sinSigma2 * sinSigma2) * (-3 + 4 * cosSigma2M * cosSigma2M));
            deltaSigma = P1 * sinSigma2 * cosSigmaDelta;
            double lamda0 = lamda;
            lamda = diffLamda + (1 - Q1) * Earth_F_local * sinAlpha * (sigma + Q1 * sinSigma2 *
                    (cosSigma2M + Q1 * cosSigma2 * (-1 + 2 * cosSigma2M * cosSigma2M)));
            // Stops once lamda changes by under 1e-12 relative to itself, or after 20 passes; when
            // lamda stays 0 (same longitude) the ratio is NaN, the test fails and all 20 passes
            // run.
            if(Math.abs((lamda - lamda0) / lamda) < 1.0E-12D) {
                break;
            }
        }

        // Corrected arc length times the semi-minor axis and k gives metres, narrowed to float.
        float distance = (float)((sigma - deltaSigma) * (k * Earth_B));
        results[0] = distance;
        if(results.length > 1) {
            // Bearings come from atan2 scaled to degrees, so they lie in -180..180; the final
            // bearing is written only for arrays of three or more.
            float initialBearing = (float)((float)Math.atan2(cosBeta2 * sinSigma, cosBeta1 * sinBeta2 - sinBeta1 * cosBeta2 * cosSigma) * RadToDeg);
            results[1] = initialBearing;
            if(results.length > 2) {
                float finalBearing = (float)((float)Math.atan2(cosBeta1 * sinSigma, -sinBeta1 * cosBeta2 + cosSigma * (cosBeta1 * sinBeta2)) * RadToDeg);
                results[2] = finalBearing;
            }
        }
    }

    public static PageRange toGeoPoint(int x, int y) {
        x = toShiftedX(x);
        y = toShiftedY(y);
        // GeoUtil.createPoint receives latitude first, then longitude, both as degrees times 1e6
        // truncated by the int cast.
        return GeoUtil.createPoint((int)(mercatorYToLat(y) * 1E6), (int)(mercatorXToLon(x) * 1E6));
    }

    public static Point toPoint(PageRange point) {
        // Reads endIndex as longitude and startIndex as latitude, as distanceBetween does, and
        // removes the shifts so the Point is in unshifted metres; toGeoPoint adds them back.
        return new Point(fromShiftedX(lonToMercatorX(point.getEndIndex() / 1E6)), fromShiftedY(latToMercatorY(point.getStartIndex() / 1E6)));
    }
}
