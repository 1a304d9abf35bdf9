// Stand-in for cn.jiguang.api.JCoreInterface (JCore, the Jiguang SDKs' common core; not served by Maven
// Central). There is no Jiguang service here; its switches are taken and change nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
