package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's loader: every load succeeds. As the SDK would once its download
 * ends, it reports the ad loaded and then cached on the main thread. Showing the ad plays it
 * through at once: show, complete, the slot's reward, close.
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * This stub never fails or reaches the network, always posting a load and then a cached
     * callback, whereas the SDK's load can report onError.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Log.i("TTAdSdk", "loadRewardVideoAd codeId=" + slot.codeId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    private static class RewardVideoAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardVideoAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setShowDownLoadBar(boolean show) {
            // no download bar: the stand-in plays no video
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            Log.i("TTAdSdk", "showRewardVideoAd codeId=" + slot.codeId);
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            listener.onAdClose();
        }
    }
}
