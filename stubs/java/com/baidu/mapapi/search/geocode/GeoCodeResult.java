/* Stand-in for the Baidu search SDK's GeoCodeResult (the SDK can't be had here): where an address lies. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
        if (location != null) {
            error = ERRORNO.NO_ERROR;
        }
    }

    public LatLng getLocation() {
        return location;
    }
}
