// Stand-in for com.alipay.sdk.app.AuthTask (Alipay's sign-in SDK, not served by any registry; its sign-in
// runs in the Alipay app). Every sign-in is answered as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.cancelled();
    }
}
