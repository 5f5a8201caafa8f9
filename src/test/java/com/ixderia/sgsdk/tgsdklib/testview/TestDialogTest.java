/*
 * Drives TestDialog in Robolectric, with TGSDKAD answering couldShow false for an ad once it has
 * been shown for a placement. Every test opens the dialog through open, which counts dismissals
 * and calls refresh before show2. Each test then checks either the window size or the row views
 * that DialogRows builds. The checks cover window size per orientation, the red uninstall span and
 * Ready badge, and a tap that shows the ad, dismisses the dialog and turns that row Not Ready on
 * the next refresh.
 */
package com.ixderia.sgsdk.tgsdklib.testview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestDialogTest {
    /**
     * Each test passes its own placement id, so ads that TGSDKAD's shared set marks as shown for
     * one placement don't turn rows Not Ready in another.
     */
    private final List<AdEntry> entries = List.of(new AdEntry("admob", true), new AdEntry("vungle", false));
    private Activity activity;
    /**
     * Raised by the listener that open installs; a test that opens twice uses one counter for both
     * dialogs.
     */
    private int dismissals;
    private TestDialog testDialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog open(String placementId) {
        testDialog = new TestDialog(activity, placementId, entries);
        testDialog.setDismissListener(() -> dismissals++);
        testDialog.refresh();
        testDialog.show2();
        // The dialog that show2 just opened, being the latest one Robolectric saw shown.
        return ShadowDialog.getLatestDialog();
    }

    private static Spanned label(ViewGroup row) {
        return (Spanned) ((TextView) row.getChildAt(0)).getText();
    }

    private static String badge(ViewGroup row) {
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void show2LeavesTheLargerMarginAlongTheLongerSide() {
        WindowManager.LayoutParams portrait = open("portrait").getWindow().getAttributes();
        // At mdpi one dp is one pixel. The 1080 by 1920 portrait screen gives 1080-100=980 by
        // 1920-240=1680, so the 240 margin comes off the longer side.
        assertEquals(List.of(980, 1680), List.of(portrait.width, portrait.height));
        // A new TestDialog is opened after the switch, and its window must follow the 1920 by 1080
        // screen: 1920-240=1680 wide and 1080-100=980 high.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land");
        WindowManager.LayoutParams landscape = open("landscape").getWindow().getAttributes();
        assertEquals(List.of(1680, 980), List.of(landscape.width, landscape.height));
    }

    @Test
    public void rowsShowTheInstallStateAndTheReadyBadge() {
        List<ViewGroup> rows = DialogRows.of(open("rows"));
        assertEquals("admob   :     install", label(rows.get(0)).toString());
        // "admob   :     install" is 5+3+1+5+7=21 characters long, so this range covers the whole
        // label, and an installed row carries no colour span.
        assertEquals(0, label(rows.get(0)).getSpans(0, 21, ForegroundColorSpan.class).length);
        Spanned uninstalled = label(rows.get(1));
        assertEquals("vungle   :     uninstall", uninstalled.toString());
        ForegroundColorSpan red = uninstalled.getSpans(0, uninstalled.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // "vungle   :     " is 6+3+1+5=15 characters long, so the red span starts exactly where
        // "uninstall" begins and runs to the end.
        assertEquals(15, uninstalled.getSpanStart(red));
        assertEquals(uninstalled.length(), uninstalled.getSpanEnd(red));
        // Ready because TGSDKAD has shown nothing yet for placement "rows".
        assertEquals("Ready", badge(rows.get(0)));
    }

    @Test
    public void tappingAReadyRowShowsItsAdAndCloses() {
        Dialog dialog = open("tap");
        DialogRows.of(dialog).get(0).performClick();
        // Runs whatever the tap posted to the main thread before the dialog state and the log are
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissals);
        // Matches TGSDKAD.show's "show NAME for PLACEMENT" log line.
        assertEquals("show admob for tap", ShadowLog.getLogsForTag("TGSDKAD").get(0).msg);

        // Shown again, refresh() asks TGSDKAD again: the shown ad is Not Ready, and tapping it does nothing
        testDialog.refresh();
        testDialog.show2();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A new dialog, since the first one was dismissed by the tap.
        Dialog reopened = ShadowDialog.getLatestDialog();
        List<ViewGroup> rows = DialogRows.of(reopened);
        assertEquals("Not Ready", badge(rows.get(0)));
        // vungle stays Ready although it is uninstalled: the badge follows couldShow, which is
        // false only for admob on "tap".
        assertEquals("Ready", badge(rows.get(1)));
        rows.get(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Tapping a Not Ready row keeps the dialog open, fires no dismissal and logs no second
        // show.
        assertTrue(reopened.isShowing());
        assertEquals(1, dismissals);
        assertEquals(1, ShadowLog.getLogsForTag("TGSDKAD").size());
    }
}
