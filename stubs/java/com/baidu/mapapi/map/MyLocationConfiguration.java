/* Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK can't be had here): how the device's position is shown, which the stand-in's plain dot ignores. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor marker) {
    }
}
