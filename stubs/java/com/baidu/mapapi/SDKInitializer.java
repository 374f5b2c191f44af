/* Stand-in for the Baidu Map SDK's SDKInitializer (the SDK can't be had here): it only keeps the application context the map classes would use. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static Context appContext;

    public static void initialize(Context context) {
        // Unlike the Baidu Map SDK, this loads no native library and checks no key.
        appContext = context.getApplicationContext();
    }
}
