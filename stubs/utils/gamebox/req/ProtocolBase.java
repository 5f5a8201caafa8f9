package utils.gamebox.req;

import android.content.Context;
import android.util.Log;

/** Stand-in for the game box's request hook: it has nothing to do here, so it only logs. */
public class ProtocolBase {

    public static void postRequest(Context context) {
        Log.i("GameBox", "ProtocolBase.postRequest");
    }
}
