/* Stand-in for the Baidu map SDK's MarkerOptions (the SDK can't be had here): a marker's position; MapView draws every marker as the same pin. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
