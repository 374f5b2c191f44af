/* Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had here): a marker image, which the stand-in's plain shapes don't use. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
