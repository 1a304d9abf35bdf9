// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// The SDK's start-up config: init keeps the app id (the "appsid") the SDK was started with.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static String startedAppsid;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        startedAppsid = appsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
