/*
 * Builds AdEntry objects from the entries property and opens TestDialog inside a Robolectric
 * activity, calling refresh and then show2. It then reads the shown dialog back through
 * ShadowDialog and prints each row's label and badge and the window's width and height. With
 * neither property set, it opens placement "" with no entries.
 */
package com.ixderia.sgsdk.tgsdklib.testview;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens TestDialog as its caller would, for -Dplacement=NAME and -Dentries="name:install,name:uninstall",
 * and prints each row's text and badge and the window's size.
 */
@RunWith(RobolectricTestRunner.class)
public class TestDialogExample {

    @Test
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdEntry> entries = new ArrayList<>();
        // Each comma-separated item is split on colons: "admob:install" gives an installed entry,
        // while "vungle:uninstall" or a bare "vungle" gives an uninstalled one. An empty item,
        // such as the one an unset property leaves, is skipped.
        for (String typed : System.getProperty("entries", "").split(",")) {
            String[] parts = typed.trim().split(":");
            if (!parts[0].isEmpty()) {
                entries.add(new AdEntry(parts[0], parts.length > 1 && parts[1].equals("install")));
            }
        }
        TestDialog testDialog = new TestDialog(activity, System.getProperty("placement", ""), entries);
        // Runs before show2 so each entry's ready flag, which starts false, holds refresh's answer
        // when the rows are built.
        testDialog.refresh();
        testDialog.show2();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (ViewGroup row : DialogRows.of(dialog)) {
            // Child 0 of a row is the label and child 1 the ready badge, the same children that
            // TestDialogTest reads.
            System.out.println(((TextView) row.getChildAt(0)).getText() + "   [" + ((TextView) row.getChildAt(1)).getText() + "]");
        }
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        System.out.println("window " + window.width + "x" + window.height);
    }
}
