package com.ixderia.sgsdk.tgsdklib.ad;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for TGSDK's ad core: no ad network is reached. Each named ad can be shown once per
 * placement; showing it logs it under "TGSDKAD", and after that couldShow answers false for it.
 */
public class TGSDKAD {
    private static final TGSDKAD INSTANCE = new TGSDKAD();
    private final Set<String> shown = new HashSet<>();

    public static TGSDKAD getInstance() {
        return INSTANCE;
    }

    public boolean couldShow(String placementId, String name) {
        return !shown.contains(placementId + "/" + name);
    }

    public void show(Activity activity, String placementId, String name) {
        shown.add(placementId + "/" + name);
        Log.i("TGSDKAD", "show " + name + " for " + placementId);
    }
}
