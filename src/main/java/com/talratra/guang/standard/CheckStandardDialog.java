package com.talratra.guang.standard;

import android.app.AlertDialog;
import android.content.Context;

import com.talratra.guang.R;

/** Debug builds: lists the compliance check items not passed yet (StandardCheckManager.performCheck). */
public class CheckStandardDialog {

    private final Context context;

    public CheckStandardDialog(Context context) {
        this.context = context;
    }

    public void showContent(String content) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.core_check_standard_title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
