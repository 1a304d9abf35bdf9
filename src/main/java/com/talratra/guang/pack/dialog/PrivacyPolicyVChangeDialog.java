package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/** Tells the user the privacy policy has changed (the text comes with the remote config). */
public class PrivacyPolicyVChangeDialog {

    public static void show(Activity activity, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_privacy_changed_title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
