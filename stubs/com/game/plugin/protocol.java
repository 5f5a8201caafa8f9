package com.game.plugin;

import android.content.Context;
import android.util.Log;

/** Stand-in for the game box's start-up hook: it has nothing to do here, so it only logs. */
public class protocol {

    public static void r(Context context) {
        Log.i("GameBox", "protocol.r");
    }
}
