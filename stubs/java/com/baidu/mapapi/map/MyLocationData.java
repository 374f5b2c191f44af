/* Stand-in for the Baidu map SDK's MyLocationData (the SDK can't be had here): the device's position on the map. */
package com.baidu.mapapi.map;

public class MyLocationData {

    final double latitude;
    final double longitude;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
    }

    /** Accuracy and direction are taken and dropped: the view draws the position only. */
    public static class Builder {
        double latitude;
        double longitude;

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
