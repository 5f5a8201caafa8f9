package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player: each message meant for a game object is logged under "Unity". */
public class UnityPlayer {

    /**
     * This only logs here, whereas Unity calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
