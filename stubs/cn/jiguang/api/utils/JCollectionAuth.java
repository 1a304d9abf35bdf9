// Stand-in for cn.jiguang.api.utils.JCollectionAuth (JCore; see cn.jiguang.api.JCoreInterface): whether the
// Jiguang SDKs may collect device data. Nothing is collected here; the switches are taken and change nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
