package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's entry point: no ad service is reached, ads are played locally. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * This only logs the config here; the SDK starts its ad service.
     */
    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
