package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/** Asks whether to withdraw the privacy consent: keeping it runs onKeep, withdrawing runs onRevoke. */
public class RevokePrivacyPolicyDialog {

    public static void show(Activity activity, Runnable onKeep, Runnable onRevoke) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_revoke_title)
                .setMessage(R.string.core_privacy_revoke_message)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onKeep.run())
                .setPositiveButton(R.string.core_privacy_revoke_confirm, (dialog, which) -> onRevoke.run())
                .show();
    }
}
