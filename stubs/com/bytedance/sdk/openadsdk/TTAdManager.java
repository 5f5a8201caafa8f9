package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's manager: it needs no permission and hands out ad loaders. */
public class TTAdManager {

    /**
     * This only logs here; the SDK's version asks for runtime permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdSdk", "requestPermissionIfNecessary");
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
