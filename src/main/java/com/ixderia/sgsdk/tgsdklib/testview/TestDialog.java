/*
 * Builds a cancelable AlertDialog that lists ad entries for one placement, each row showing its
 * name, its install state and a Ready or Not Ready badge. refresh() asks TGSDKAD about each
 * entry's readiness and redraws the list. Tapping a ready row shows that ad through TGSDKAD and
 * dismisses the dialog. The entries list is stored without copying and read by the adapter on
 * every redraw. Dismissal nulls the activity field and notifies the DismissListener, and show2()
 * restores the activity from the dialog's owner and sizes the window to the screen.
 */
package com.ixderia.sgsdk.tgsdklib.testview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;

import java.util.List;

public final class TestDialog {

    /**
     * Called after the dismiss handler has already cleared the activity field.
     */
    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * Null between a dismiss and the next show2(); rows and clicks build views and show ads from
     * it.
     */
    private Activity activity;
    private final String placementId;
    /**
     * refresh() writes readiness into these objects, and the adapter reads them by position.
     */
    private List<AdEntry> entries;
   private EntryAdapter adapter;
    private ListView listView;
    private DismissListener dismissListener;
    /**
     * Created once in the constructor and reused across every dismiss and show cycle.
     */
    private AlertDialog dialog = null;

    public TestDialog(Activity activity, String placementId, List<AdEntry> entries) {
        this.activity = activity;
        this.placementId = placementId;
        this.entries = entries;
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this.activity);
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(21);
        title.setText("TGSDK1.8.4p3-Test View");
        linearLayout.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listView = new ListView(this.activity);
        this.listView.setSelector(new ColorDrawable(Color.parseColor("#ff303F9F")));
        this.adapter = new EntryAdapter();
        this.listView.setAdapter(this.adapter);
        linearLayout.addView(this.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cancelable, so the back key also closes it and triggers the dismiss listener below.
        this.dialog = new AlertDialog.Builder(this.activity).setView(linearLayout).setCancelable(true).create();
        // Recording the owner here is what lets show2() recover the activity after onDismiss has
        // nulled the field.
        this.dialog.setOwnerActivity(this.activity);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                // Dismissing clears the activity reference before notifying the listener; show2()
                // takes it back from the dialog's owner activity.
                TestDialog.this.activity = null;
                if (TestDialog.this.dismissListener != null) {
                    TestDialog.this.dismissListener.onDismiss2();
                }
            }
        });
    }

    public final TestDialog show2() {
        ScreenSize screenSize;
        // While the dialog is already visible, nothing happens and the window keeps its current
        // size.
        if (this.dialog != null && !this.dialog.isShowing()) {
            // The activity must be restored before ScreenSize and before any row is built, since
            // both use it.
            this.activity = this.dialog.getOwnerActivity();
            this.dialog.show();
            // Example: a 1080x1920 portrait screen has height greater than width, so the window is
            // set to 980 by 1680.
            screenSize = new ScreenSize(this.activity);
            try {
                int height = screenSize.getHeight();
                int width = screenSize.getWidth();
                // Leave a larger margin along the longer side of the screen
                if (height > width) {
                    this.dialog.getWindow().setLayout(width - 100, height - 240);
                } else {
                    this.dialog.getWindow().setLayout(width - 240, height - 100);
                }
            } catch (NullPointerException e) {
            }
        }
        // Returns itself so a caller can chain it after setDismissListener or construction.
        return this;
    }

    /**
     * Queries TGSDKAD.couldShow once per entry in list order, then redraws only when the list view
     * still has its adapter attached.
     */
    public final void refresh() {
        for (int i = 0; i < this.entries.size(); i++) {
            this.entries.get(i).setReady(TGSDKAD.getInstance().couldShow(this.placementId, this.entries.get(i).getName()));
        }
        if (this.listView != null && this.listView.getAdapter() != null && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private final class EntryAdapter extends BaseAdapter {

        private EntryAdapter() {
        }

        /**
         * Follows the current size of the shared list, so entries the caller adds or removes
         * appear at the next notifyDataSetChanged.
         */
        public final int getCount() {
            return TestDialog.this.entries.size();
        }

        /**
         * Returns the position, not the entry; rows read the entry from the list themselves.
         */
        public final Object getItem(int i) {
            return i;
        }

        public final long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new row on every call and ignores the recycled view, so each redraw reflects
         * the entry's current install and ready state.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            FrameLayout frameLayout = new FrameLayout(TestDialog.this.activity);
            frameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            TextView textView = new TextView(TestDialog.this.activity);
            textView.setTextColor(Color.BLACK);
            final AdEntry entry = TestDialog.this.entries.get(i);
            // Example: an entry named A that is not installed gives "A   :     uninstall".
            String rowText = String.format("%s   :     %s", entry.getName(), entry.isInstalled() ? "install" : "uninstall");
            SpannableString spannableString = new SpannableString(rowText);
            // Searching for "uninstall" rather than "install" means only rows that are not
            // installed turn red; the span runs from that word to the end of the text.
            if (rowText.contains("uninstall")) {
                int uninstallStart = rowText.indexOf("uninstall");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), uninstallStart, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setPadding(20, 30, 10, 30);
            // The entry is read when the row is clicked, so a row refreshed to not ready ignores
            // taps; dismissing afterwards clears the activity and fires the listener.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (entry.isReady()) {
                        TGSDKAD.getInstance().show(TestDialog.this.activity, TestDialog.this.placementId, entry.getName());
                        TestDialog.this.dialog.dismiss();
                    }
                }
            });
            textView.setText(spannableString);
            frameLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView readyBadge = new TextView(TestDialog.this.activity);
            // Both the badge text and its background color follow the same isReady value.
            readyBadge.setBackgroundColor(Color.parseColor(entry.isReady() ? "#FFBE1640" : "#FF5AA1A9"));
            readyBadge.setText(entry.isReady() ? "Ready" : "Not Ready");
            readyBadge.setPadding(20, 5, 5, 10);
            readyBadge.setTextColor(Color.parseColor("#ffffff"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pins the badge to the trailing edge of the row, centered vertically and 30 pixels in
            // from the right, over the same frame as the label.
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = 30;
            frameLayout.addView(readyBadge, layoutParams);
            return frameLayout;
        }
    }

    /**
     * Reads the default display size once, at construction; later rotations are not reflected.
     */
    public final class ScreenSize {
        private final Point screenSize;

        public ScreenSize(Context context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(this.screenSize);
        }

        public final int getWidth() {
            return this.screenSize.x;
        }

        public final int getHeight() {
            return this.screenSize.y;
        }
    }
}
