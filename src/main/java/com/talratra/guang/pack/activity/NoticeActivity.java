package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.R;

/**
 * A notice the app can't go on past: the message and a button that closes every page of the app
 * (back does the same).
 */
abstract class NoticeActivity extends Activity {

    static void start(Context context, Class<? extends NoticeActivity> type) {
        Intent intent = new Intent(context, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    abstract int getMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(getMessage());
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        Button exit = new Button(this);
        exit.setText(R.string.core_exit);
        exit.setOnClickListener(v -> ActivityUtils.finishAllActivities());
        layout.addView(exit);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishAllActivities();
    }
}
