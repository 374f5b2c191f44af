/* Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had here): the options LocationClient reads. */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Ignored: the stand-in hands on Android's coordinates unconverted. */
    public void setCoorType(String coorType) {
    }

    /** Below 1000 ms one fix is delivered; otherwise fixes keep coming at about this interval. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
