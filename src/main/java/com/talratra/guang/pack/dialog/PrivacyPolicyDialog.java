package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/**
 * The privacy agreement shown at first start (PrivacyController.showPrivacyDialog). It can't be
 * dismissed without an answer: agreeing runs the agree listener, refusing the refuse listener.
 */
public class PrivacyPolicyDialog {

    private final Activity activity;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the agreement with what to run on agree and on refuse. */
    public void setListeners(Runnable onAgree, Runnable onRefuse) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_title)
                .setMessage(R.string.core_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.core_privacy_agree, (dialog, which) -> onAgree.run())
                .setNegativeButton(R.string.core_privacy_refuse, (dialog, which) -> onRefuse.run())
                .show();
    }
}
