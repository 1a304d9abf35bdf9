// Stand-in for cn.jpush.android.api.JPushInterface (JPush, the Jiguang push SDK: not served by Maven
// Central, and its service is native Android code talking to Jiguang's servers). There is no push service
// here: the device never registers, so its registration id stays empty, and tags go nowhere.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    /** Empty: the device never registers with the push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }
}
