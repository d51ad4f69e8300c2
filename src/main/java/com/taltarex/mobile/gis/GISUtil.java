/*
 * Converts Baidu BD-09 coordinates to WGS-84 in two steps: first undoing the BD-09 shift to reach
 * GCJ-02, then undoing the GCJ-02 offset. The second step computes the forward offset at the given
 * point and subtracts it, an approximation because the offset is evaluated at the shifted point,
 * not at the true one. transformLat and transformLon give the offset in meters relative to (35 N,
 * 105 E), and offset turns it into degrees using the ellipsoid's radii of curvature.
 */
package com.taltarex.mobile.gis;

/**
 * Coordinate conversions: Baidu's BD-09 to GCJ-02 (China's offset system) to WGS-84 (GPS).
 */
public class GISUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    /** Krasovsky 1940 ellipsoid. */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * Arguments and result both keep latitude first, then longitude.
     */
    public static Gps bd09_To_Gps84(double bdLat, double bdLon) {
        Gps gcj = bd09_To_Gcj02(bdLat, bdLon);
        return gcj_To_Gps84(gcj.getWgLat(), gcj.getWgLon());
    }

    private static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        // x is the longitude and y the latitude, so the result's latitude is z·sin(theta) and its
        // longitude z·cos(theta).
        double x = bdLon - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }

    /** Inverts the GCJ-02 offset by subtracting the offset computed at the given point. */
    private static Gps gcj_To_Gps84(double lat, double lon) {
        Gps offset = offset(lat, lon);
        // lat*2 − (lat + dLat) = lat − dLat: if the offset at the point is +0.002°, the result is
        // 0.002° lower.
        return new Gps(lat * 2 - offset.getWgLat(), lon * 2 - offset.getWgLon());
    }

    private static Gps offset(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing meters by the meridian radius of curvature times π/180 gives degrees of
        // latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // The parallel's radius, N·cos(lat), does the same for longitude.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new Gps(lat + dLat, lon + dLon);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
