/*
 * A timed transition screen that sits between launch and MainActivity and shows an ad before
 * moving on. initData stores today's date, starts a countdown and makes a first ad request. When
 * the countdown ends or the user taps continue, showAd requests a second ad, and its listener
 * opens MainActivity once that ad closes, fails or times out. The firstLaunch flag is set in
 * initData, and getDateTag uses it to choose the date tag sent with every tracked event.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import unnamed.AdController
import unnamed.AdListener
import unnamed.AdReporter3
import unnamed.EventTracker2
import unnamed.StringDecoder
import unnamed.UserConfigManager

class TransitionPageAct : BaseActivity() {

    companion object {
        /**
         * Key under which initData saves the formatted current date each time this screen's data
         * is initialised.
         */
        private val lastShownDateKey = StringDecoder.decode("")

        fun start(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        /**
         * Returns false when the stored string is null or empty; otherwise returns true only if it
         * equals today's string exactly, so it depends on getCurrentDate producing the same
         * pattern.
         */
        fun isShownToday(): Boolean {
            val date = SPUtils.getInstance().getString(StringDecoder.decode(""))
            if (TextUtils.isEmpty(date)) {
                return false
            }
            return date == getCurrentDate()
        }

        /**
         * Builds a new formatter on each call and formats the current time with Locale.CHINA and
         * the decoded pattern.
         */
        fun getCurrentDate(): String {
            val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            return sdf.format(Date())
        }
    }

    private var firstLaunch = false

    /**
     * The duration is the configured number of seconds times 1000, with 5 seconds used when the
     * config or its field is null; for example, a value of 3 gives 3000 ms with a tick every 1000
     * ms.
     */
    private val countDownTimer = object : CountDownTimer(
        (UserConfigManager.getAppConfig()?.timeForAdTransitionPage ?: 5) * 1000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up, so 4200 ms remaining still shows 5 and the label never reads 0 before
            // onFinish.
            val seconds = ceil(millisUntilFinished / 1000.0).toInt().toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvCountTime).text = seconds
        }

        override fun onFinish() {
            EventTracker2.track2(
                StringDecoder.decode(""),
                EventTracker2.buildProperties(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    dateTag = getDateTag()
                )
            )
            findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
            showAd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_transition_page
    }

    override fun initView() {
        super.initView()

        findViewById<ConstraintLayout>(R.id.clContinue)
            .setOnClickListener {
                EventTracker2.track2(
                    StringDecoder.decode(""),
                    EventTracker2.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        dateTag = getDateTag()
                    )
                )
                // Cancelling here stops onFinish from running later, which would call showAd a
                // second time.
                countDownTimer.cancel()
                showAd()
            }
    }

    override fun initData() {
        super.initData()
        // Read before the date is saved below, so this value reflects the stored state before this
        // visit.
        firstLaunch = isFirstOpen()
        SPUtils.getInstance().put(lastShownDateKey, getCurrentDate())
        countDownTimer.start()
        // An immediate request with the same tag and no listener, so this request never triggers
        // navigation; only the listener set in showAd does.
        AdController.Builder(AdTag.AD_44009)
            .build()
            .showAd(this)
    }

    private fun isFirstOpen(): Boolean {
        return TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks and onFinish from reaching views or starting an ad after the
        // activity is destroyed.
        countDownTimer.cancel()
    }

    private fun showAd() {
        AdReporter3.preload()
        // Auto-show and timeout are enabled, so showAd never returns to the countdown: closed,
        // failed and timed-out ads all go to launchMain, while a click only tracks and reports.
        AdController.Builder(
            AdTag.AD_44009
        ).enableAutoShow()
            .enableTimeout()
            .setAdListener(object : AdListener() {
                override fun onAdShown(adController: AdController) {
                    super.onAdShown(adController)
                }

                override fun onAdClicked(adController: AdController) {
                    super.onAdClicked(adController)
                    EventTracker2.track2(
                        StringDecoder.decode(""),
                        EventTracker2.buildProperties(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            dateTag = getDateTag()
                        )
                    )
                    AdReporter3.report()
                }

                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    AdReporter3.report()
                    launchMain()
                }

                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    launchMain()
                }

                override fun onAdTimeout(adController: AdController) {
                    super.onAdTimeout(adController)
                    AdReporter3.report()
                    launchMain()
                }
            }).build().showAd(this)
    }

    /**
     * Logs the exit event and then starts MainActivity; this screen does not finish itself here.
     */
    private fun launchMain() {
        EventTracker2.track2(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dateTag = getDateTag()
            )
        )
        MainActivity.start(this)
    }

    private fun getDateTag(): String {
        // Picks one of two decoded tags depending on the firstLaunch value captured in initData.
        return if (firstLaunch) StringDecoder.decode("") else StringDecoder.decode("")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user comes back to this screen, so this event
        // can be logged more than once per instance.
        EventTracker2.track2(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                dateTag = getDateTag(),
                contentType = StringDecoder.decode("")
            )
        )
    }

}
