/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK can't be had here). */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource id is ignored.
        return new BitmapDescriptor();
    }
}
