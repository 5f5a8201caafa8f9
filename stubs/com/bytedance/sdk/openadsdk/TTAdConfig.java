/*
 * This stub's builder drops every setting but app id and name, such as debug and multi-process,
 * which the SDK's config passes to initialisation.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's config. The stand-in SDK plays no real video, so only the app id and
 * name are kept; the other settings are taken and left unused.
 */
public class TTAdConfig {
    final String appId;
    final String appName;

    TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
