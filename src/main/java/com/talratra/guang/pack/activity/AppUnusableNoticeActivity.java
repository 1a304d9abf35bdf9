package com.talratra.guang.pack.activity;

import android.content.Context;

import com.talratra.guang.R;

/** Tells the user the server has made the app unusable. */
public class AppUnusableNoticeActivity extends NoticeActivity {

    public static void start(Context context) {
        start(context, AppUnusableNoticeActivity.class);
    }

    @Override
    int getMessage() {
        return R.string.core_app_unusable;
    }
}
