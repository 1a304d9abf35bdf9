// Stand-in for com.talratra.guang.base.utils.MiitHelper, the SDK's wrapper over the MSA OAID SDK
// (com.bun.miitmdid, not served by any registry). There is no OAID provider here: every request fails
// with the MSA code for a device that is not supported.
package com.talratra.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class MiitHelper {
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    public interface IdListener {
        void onIdReceived(@NonNull String oaid);

        void onIdFailed(int code);
    }

    private final IdListener listener;

    public MiitHelper(IdListener listener) {
        this.listener = listener;
    }

    public void requestId(Context context) {
        if (listener != null) {
            listener.onIdFailed(DEVICE_NOT_SUPPORTED);
        }
    }
}
