package unnamed;

import android.widget.TextView;

/**
 * 插屏模板倒计时的回调：每过一秒以剩余秒数回调，子类把它写进倒计时文字。
 */
public abstract class CountdownListener {

    private final TextView countdownView;

    public CountdownListener(TextView countdownView) {
        this.countdownView = countdownView;
    }

    public TextView getCountdownView() {
        return countdownView;
    }

    public abstract void updateCountdown(int number);
}
