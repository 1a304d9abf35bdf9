// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// The SDK's ad record (the app reads it through reflection on the ad's private fields).
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
