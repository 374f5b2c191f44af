/* Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the SDK can't be had here); the app requests no reverse geocoding, so none is made. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * Nothing sets these fields, so both getters always give null.
     */
    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
