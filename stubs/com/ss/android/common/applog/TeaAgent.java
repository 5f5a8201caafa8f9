/*
 * Each method here only logs; the analytics SDK reports its start and sessions.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's agent: it logs its start and each session under "AppLog". */
public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("AppLog", "init app=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "session resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "session pause " + context.getClass().getSimpleName());
    }
}
