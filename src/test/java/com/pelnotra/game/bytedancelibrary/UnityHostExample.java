/*
 * Takes the activity class named by the app's launch intent, starts it through setup, and invokes
 * each semicolon-separated call through UnityCall: the first word is the method name and the rest
 * are String arguments. The logs are sent to System.out first, so log lines, Unity messages among
 * them, print between each "> call" line and its "< result" line. Pausing at the end prints the
 * pause-time lines too.
 */
package com.pelnotra.game.bytedancelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Does Unity's part: launches the manifest's launcher activity, calls each method typed in
 * -Dcalls="method arg arg;method arg" on it by name, and prints what comes back and the log lines,
 * the game's messages (tag Unity) among them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Set before the launch so the lines logged during create and resume print as well.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        for (String typed : System.getProperty("calls", "").split(";")) {
            // "initLog Demo test 1234" splits on runs of spaces into the name initLog and three
            // arguments; an empty item, as an unset property leaves, is skipped.
            String[] words = typed.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + typed.trim());
            try {
                Object result = UnityCall.call(controller.get(), words[0], Arrays.copyOfRange(words, 1, words.length));
                // String concatenation prints a void method's null result as "null".
                System.out.println("< " + result);
            } catch (InvocationTargetException e) {
                System.out.println("< throws " + e.getCause());
            }
        }
        controller.pause();
    }
}
