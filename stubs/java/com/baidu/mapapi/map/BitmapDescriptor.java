/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had here): names a marker image. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
