/*
 * Starts ByteDanceActivity with the app's launch intent and calls its methods by name through
 * UnityCall, with String arguments only. Results are read back from log lines: tag Unity for
 * messages to the game, TTAdSdk for ad SDK calls, AppLog for analytics and GameBox for the
 * start-up hooks. Because UnityCall idles the main looper, callbacks that the ad loader posts have
 * already run when a call returns. Calls made directly on a listener need their own idle.
 */
package com.pelnotra.game.bytedancelibrary;

import static com.pelnotra.game.bytedancelibrary.UnityCall.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ByteDanceActivityTest {
    private ActivityController<ByteDanceActivity> controller;
    private ByteDanceActivity activity;

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so the launch-time log lines
        // checked below already exist when each test begins.
        controller = Robolectric.buildActivity(ByteDanceActivity.class, launch).setup();
        activity = controller.get();
    }

    /**
     * Returns one tag's messages in the order they were logged; the exact-list checks rely on the
     * log holding only this test's lines.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Reads the private rewardListener field so a test can fire load callbacks itself; renaming or
     * retyping the field breaks this.
     */
    private TTAdNative.RewardVideoAdListener rewardListener() throws ReflectiveOperationException {
        Field field = ByteDanceActivity.class.getDeclaredField("rewardListener");
        field.setAccessible(true);
        return (TTAdNative.RewardVideoAdListener) field.get(activity);
    }

    @Test
    public void launchRunsTheHooksAndTheAnalyticsSession() {
        // Launch ran protocol.r, then ProtocolBase.postRequest, then requestPermissionIfNecessary,
        // and resume opened an analytics session, which pause closes.
        assertEquals(List.of("protocol.r", "ProtocolBase.postRequest"), logs("GameBox"));
        assertEquals(List.of("requestPermissionIfNecessary"), logs("TTAdSdk"));
        controller.pause();
        assertEquals(List.of("session resume ByteDanceActivity", "session pause ByteDanceActivity"), logs("AppLog"));
    }

    @Test
    public void initLogStartsAnalyticsAndRefusesANonNumericAid() throws Exception {
        call(activity, "initLog", "Demo", "test", "1234");
        assertTrue(logs("AppLog").contains("init app=Demo channel=test aid=1234"));
        InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> call(activity, "initLog", "Demo", "test", "abc"));
        // initLog parses the aid as an int: "1234" reaches TeaAgent.init, while "abc" throws
        // NumberFormatException, which reflection wraps in InvocationTargetException.
        assertTrue(thrown.getCause() instanceof NumberFormatException);
    }

    @Test
    public void initAdAndLoadCachesAnAdUnlessTheAdidIsEmpty() throws Exception {
        // An empty adid loads nothing, so no message reaches the game and isReady("reward") stays
        // false.
        call(activity, "initAdAndLoad", "5001", "Demo", "");
        assertEquals(List.of(), logs("Unity"));
        assertEquals(false, call(activity, "isReady", "reward"));

        // With adid "945" the load callbacks run during the call's idle, the game gets
        // OnRewardLoaded with an empty message, and a reward ad is ready.
        call(activity, "initAdAndLoad", "5001", "Demo", "945");
        assertEquals(List.of("PelnotraGame.OnRewardLoaded()"), logs("Unity"));
        assertEquals(true, call(activity, "isReady", "reward"));
    }

    @Test
    public void showAdPlaysTheCachedAdAndLoadsTheNext() throws Exception {
        call(activity, "initAdAndLoad", "5001", "Demo", "945");
        call(activity, "showAd", "reward");
        // Of show, complete, reward and close, only show and close reach the game; a new load
        // follows the close, so the second OnRewardLoaded appears and the ad is ready again.
        assertEquals(List.of("PelnotraGame.OnRewardLoaded()", "PelnotraGame.OnAdShow()",
                "PelnotraGame.OnAdClose()", "PelnotraGame.OnRewardLoaded()"), logs("Unity"));
        assertEquals(true, call(activity, "isReady", "reward"));
    }

    @Test
    public void showAdShowsNothingForBannerOrWithoutACachedAd() throws Exception {
        // Showing before any load sends nothing, and showing "banner" leaves the cached reward ad
        // untouched, which is why isReady still answers true.
        call(activity, "showAd", "reward");
        call(activity, "initAdAndLoad", "5001", "Demo", "945");
        call(activity, "showAd", "banner");
        assertEquals(List.of("PelnotraGame.OnRewardLoaded()"), logs("Unity"));
        assertEquals(true, call(activity, "isReady", "reward"));
    }

    @Test
    public void adEventsReachTheGameAndAFailedLoadLoadsAgain() throws Exception {
        call(activity, "initAdAndLoad", "5001", "Demo", "945");
        TTAdNative.RewardVideoAdListener listener = rewardListener();
        final TTRewardVideoAd.RewardAdInteractionListener[] events = new TTRewardVideoAd.RewardAdInteractionListener[1];
        // Hands the activity a local ad that only records the interaction listener that the
        // activity sets on it while handling the load.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener interaction) {
                events[0] = interaction;
            }

            @Override
            public void setShowDownLoadBar(boolean show) {
            }

            @Override
            public void showRewardVideoAd(android.app.Activity shownIn) {
            }
        });
        // Clears the load-time lines so only the two event messages are compared.
        ShadowLog.clear();
        events[0].onAdVideoBarClick();
        events[0].onVideoError();
        assertEquals(List.of("PelnotraGame.OnAdClick()", "PelnotraGame.OnAdError()"), logs("Unity"));

        listener.onError(-1, "no fill");
        // onError was called directly, not through UnityCall, so the looper is idled here.
        // TTAdSdk's log, emptied by the clear above, must then hold exactly one new load with the
        // same code id.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loadRewardVideoAd codeId=945"), logs("TTAdSdk"));
    }

    @Test
    public void markPointSendsTheEventWithItsParams() throws Exception {
        call(activity, "markPoint", "level_up&level|5&coin|20");
        call(activity, "markPoint", "shop&item|sword&broken&a|b|c");
        call(activity, "markPoint", "start");
        // Params are "key|value" pairs after the event name, joined with "&". "broken" and "a|b|c"
        // have not exactly two parts and are dropped, and "start" gets an empty object. The first
        // line is the session resume from launch.
        assertEquals(List.of("session resume ByteDanceActivity", "event level_up {\"level\":\"5\",\"coin\":\"20\"}",
                "event shop {\"item\":\"sword\"}", "event start {}"), logs("AppLog"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void markPointToastsWhenDebugIsYes() throws Exception {
        call(activity, "setDebug", "YES");
        call(activity, "markPoint", "level_up&level|5");
        assertEquals("{\"level\":\"5\"}", ShadowToast.getTextOfLatestToast());
        // Two toasts are shown in all across setDebug and markPoint; the latest one carries the
        // params JSON.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
