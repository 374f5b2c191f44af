/* Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK can't be had here): how the device's position is shown. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    final LocationMode mode;
    final boolean showDirection;
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.showDirection = showDirection;
        this.marker = marker;
    }
}
