/*
 * Finds the first ListView in a shown dialog's window and asks its adapter for every row view, so
 * tests get all rows without laying out or scrolling the list.
 */
package com.ixderia.sgsdk.tgsdklib.testview;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** The rows that an open TestDialog shows, each built by its list as the screen would. */
final class DialogRows {

    static List<ViewGroup> of(Dialog dialog) {
        // find gives null when the window holds no ListView, and the adapter call below then
        // throws NullPointerException.
        ListView list = find(dialog.getWindow().getDecorView());
        List<ViewGroup> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each position, so every
            // row exists even if the screen would show only some; each row must be a ViewGroup or
            // the cast throws.
            rows.add((ViewGroup) list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Depth-first with children in index order, so the first ListView met wins; null when the
     * subtree holds none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
