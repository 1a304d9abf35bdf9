package com.talratra.guang.pack.activity;

import android.content.Context;

import com.talratra.guang.R;

/** Tells the user the account has been cancelled (server state, or the privacy consent withdrawn). */
public class LogoutTipActivity extends NoticeActivity {

    public static void start(Context context) {
        start(context, LogoutTipActivity.class);
    }

    @Override
    int getMessage() {
        return R.string.core_logout_tip;
    }
}
