// Stand-in for com.alipay.sdk.app.PayTask (Alipay's pay SDK, not served by any registry; its pay runs in
// the Alipay app). No payment is made here: every order is answered as cancelled by the user
// (resultStatus 6001), as the SDK answers when the user leaves the cashier without paying.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Cancelled by the user, the Alipay SDK's resultStatus. */
    static final String STATUS_CANCELLED = "6001";

    /**
     * The answer to every order. Only code in this package (the tests) can change it.
     */
    static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> preset = answer;
        if (preset != null) {
            return new HashMap<>(preset);
        }
        return cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
