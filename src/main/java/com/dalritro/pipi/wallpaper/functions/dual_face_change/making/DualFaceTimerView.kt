package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * The making page's countdown (DualFaceMakingActivity's timerView): [setTime] starts it from the
 * given milliseconds; it shows the time left as minutes:seconds, second by second, down to zero.
 */
class DualFaceTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    fun setTime(millis: Long) {
        timer?.cancel()
        showLeft(millis)
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) = showLeft(millisUntilFinished)

            override fun onFinish() = showLeft(0)
        }.start()
    }

    private fun showLeft(millis: Long) {
        val seconds = (millis + 999) / 1000
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
