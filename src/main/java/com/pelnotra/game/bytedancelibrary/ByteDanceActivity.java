/*
 * Unity activity that, through private helpers, sets up an event-logging agent and the ad SDK and
 * keeps one rewarded video loaded. initAdAndLoad configures TTAdSdk, creates mAdNative and stores
 * the code id, then loadRewardVideo requests an ad with rewardListener. The listener keeps each
 * loaded ad, sets isReady once it is cached, and reloads straight away on errors. showAd plays the
 * cached ad only while isReady is set, then clears the flag and requests the next ad. markPoint
 * turns an "event&key|value" string into an AppLog v3 event.
 */
package com.pelnotra.game.bytedancelibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.plugin.protocol;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import utils.gamebox.req.ProtocolBase;

/**
 * Unity activity that loads one rewarded video ad at a time and forwards its events to the Unity
 * object "PelnotraGame" through sendMessage.
 */
public class ByteDanceActivity extends UnityPlayerActivity {

    private static final String TAG = "ByteDanceActivity";
    /**
     * Assigned in initAdAndLoad just before rewardVideoId, so a non-empty code id implies this is
     * set.
     */
    private TTAdNative mAdNative;
    private String rewardVideoId;
    /**
     * Set only by onRewardVideoCached and cleared only by showAd; a load error leaves it
     * unchanged.
     */
    private boolean isReady = false;
    /**
     * Latest loaded ad, replaced by each new load and not cleared after it is shown.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    private boolean isDebug;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before UnityPlayerActivity's own onCreate.
        protocol.r(this);
        super.onCreate(savedInstanceState);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
    }

    private void initLog(String appName, String channel, String aid) {
        // aid must parse as an int; otherwise Integer.parseInt throws NumberFormatException, which
        // is not caught here.
        TeaAgent.init(TeaConfigBuilder.create(this).setAppName(appName).setChannel(channel).setAid(Integer.parseInt(aid)).createTeaConfig());
    }

    @Override
    protected void onStart() {
        ProtocolBase.postRequest(this);
        super.onStart();
    }

    private void initAdAndLoad(String appId, String appName, String adid) {
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());
        mAdNative = TTAdSdk.getAdManager().createAdNative(this);
        rewardVideoId = adid;
        loadRewardVideo();
    }

    private void setDebug(String debug) {
        // Case-insensitive, and any other value, including null, turns debug toasts off.
        isDebug = "yes".equalsIgnoreCase(debug);
    }

    private TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d(TAG, "onError: " + message);
            // Each failure starts another request at once, with no delay or attempt limit.
            loadRewardVideo();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // The ad is stored as soon as it loads, but it only becomes showable once
            // onRewardVideoCached sets isReady.
            ByteDanceActivity.this.ttRewardVideoAd = ttRewardVideoAd;
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // SDK callbacks are posted to the UI thread before messages are sent to Unity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdShow", null);
                        }
                    });
                }

                @Override
                public void onAdVideoBarClick() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdClick", null);
                        }
                    });

                }

                @Override
                public void onAdClose() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdClose", null);
                        }
                    });
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdError", null);
                        }
                    });
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }

        @Override
        public void onRewardVideoCached() {
            Log.d(TAG, "onRewardVideoCached: ");
            // Set on the callback's thread and read later by showAd and isReady.
            isReady = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMessage("OnRewardLoaded", null);
                }
            });
        }
    };

    private void loadRewardVideo() {
        // Does nothing until initAdAndLoad has set a code id, which also guarantees mAdNative
        // exists.
        if (TextUtils.isEmpty(rewardVideoId)) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("goobleup")
                .setRewardAmount(3)
                .setOrientation(1)
                .build();
        mAdNative.loadRewardVideoAd(adSlot, rewardListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    private boolean isReady(String placementId) {
        // The placement id is ignored, and one flag covers every placement.
        Log.d(TAG, "isReady: " + isReady);
        return isReady;
    }

    private void showToast(final String msg) {
        // Toasts appear only after setDebug received "yes".
        if (isDebug) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void markPoint(String str) {
        showToast(str);
        // Example: "level_up&lv|5&coin|10" logs event level_up with {"lv":"5","coin":"10"}; a pair
        // such as "a|b|c" that does not split into exactly two parts is dropped.
        String[] msgs = str.split("&");

        if (msgs.length > 1) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (int i = 1; i < msgs.length; i++) {
                    Log.d(TAG, "markPoint: " + msgs[i]);
                    String[] split = msgs[i].split("\\|");
                    if (split.length == 2) {
                        jsonObject.put(split[0], split[1]);
                    }
                }
                showToast(jsonObject.toString());
                Log.d(TAG, "markPoint: " + jsonObject.toString());
                AppLogNewUtils.onEventV3(msgs[0], jsonObject);
            } catch (JSONException e) {
            }
        } else if (msgs.length == 1) {
            // A string with no "&" is logged as an event with empty parameters.
            AppLogNewUtils.onEventV3(msgs[0], new JSONObject());
        }


    }

    private void showAd(String placementId) {
        Log.d(TAG, "showAd:  播放广告" + isReady);
        // The "banner" placement, or a missing SDK handle or ad, returns without notifying Unity.
        if ("banner".equals(placementId) || mAdNative == null || ttRewardVideoAd == null) {
            return;
        }
        if (isReady) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ttRewardVideoAd.setShowDownLoadBar(true);
                    ttRewardVideoAd.showRewardVideoAd(ByteDanceActivity.this);
                }
            });
            // The show is only posted to the UI thread; the flag is cleared and the next load
            // started at once, so Unity gets OnRewardLoaded again when that ad caches.
            isReady = false;
            loadRewardVideo();

        }
    }

    private void sendMessage(String methodName, String message) {
        // An empty method name sends nothing, and a null or empty message is sent as "".
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        Log.d(TAG, "sendMessage: " + methodName);
        UnityPlayer.UnitySendMessage("PelnotraGame", methodName, message);
    }
}
