/* Stand-in for the Getui push SDK's PushManager (the SDK and its push service can't be had here): initialize opens no push channel. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
