/*
 * Immutable latitude and longitude pair in degrees; GISUtil also uses it for its BD-09 and GCJ-02
 * intermediate points.
 */
package com.taltarex.mobile.gis;

/**
 * A point in WGS-84 degrees.
 */
public class Gps {
    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
