package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the analytics SDK's event call: each event is logged with its params under "AppLog". */
public class AppLogNewUtils {

    /**
     * This only logs here; the SDK sends the event.
     */
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " " + params);
    }
}
