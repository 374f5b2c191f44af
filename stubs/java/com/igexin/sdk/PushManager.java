/* Stand-in for the Getui push SDK's PushManager (the SDK and its push service can't be had here): initialize only records the context; no push channel is opened. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }
}
