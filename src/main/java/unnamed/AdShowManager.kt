/*
 * Holds a global ad on/off flag that a remote config request sets, and repeats that request on the
 * main looper every interval milliseconds once restartTimer starts the cycle. A successful
 * response updates the flag and posts an AdStatusEvent on EventBus, while a failure only logs. It
 * also keeps a per-day count of shown ads as JSON in SPUtils storage.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AdShowManager {

    const val MSG_CHECK_CHANCE = 4096

    /**
     * Delay between config checks in milliseconds; it is read at each reschedule, so a change
     * applies from the next one.
     */
    var interval = 60 * 60 * 1000L // 默认1小时检测一次

    private var enabled = true

    /**
     * chanceNum counts shows on the date held in curDate, and recordAdShown compares curDate with
     * formatDate.
     */
    data class ChanceRecord(
        var chanceNum: Int = 0,
        var curDate: String = ""
    )

    private fun saveChance(chance: Int) {
        val date = formatDate()
        val chanceRecord = ChanceRecord(chance, date)
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(chanceRecord))
    }

    private fun formatDate(): String {
        val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return dateFormat.format(Date())
    }

    /**
     * Math.random()*100 truncated gives 0..99, so chance 30 runs block for draws 0..29, about 30
     * percent of calls; 0 or less never runs it and 100 or more always does.
     */
    fun runWithChance(chance: Int, block: () -> Unit) {
        val curChance = (Math.random() * 100).toInt()
        if (curChance < chance) {
            block()
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 加载广告配置
            loadConfig()

            // Removing before scheduling keeps a single pending check even if restartTimer also
            // queued one.
            removeMessages(MSG_CHECK_CHANCE)
            sendEmptyMessageDelayed(MSG_CHECK_CHANCE, interval)
        }
    }

    fun enable() {
        enabled = true
    }

    /**
     * 默认广告开关打开
     */
    fun loadConfig() {
        RequestSender2().requestLoadN(object : JsonRequestClient.ResultListener {

            override fun onSuccess(result: JSONObject?) {
                val bean = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, AdBean::class.java)
                }
                // A missing result, field or bean falls back to 1, which enables ads; values other
                // than 0 and 1 change nothing and post no event.
                val adOpenState = bean?.adOpenState ?: 1
                Tag.logInfo(StringDecoder.decode("") + adOpenState)
                when (adOpenState) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStatusEvent(false))
                    }
                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStatusEvent(true))
                    }
                }
            }

            override fun onFailure2(result: JSONObject?) {
                Tag.logInfo(StringDecoder.decode(""))
            }
        }
        )

    }

    fun preloadAds(activity: Activity) {
        AdController.Builder(AdTag.AD_22009).build().showAd(activity)
        AdController.Builder(AdTag.AD_22010).build().showAd(activity)
    }


    /**
     * 广告是否正常
     */
    private fun isAllowed() = true

    fun isEnabled() = enabled && isAllowed()

    /**
     * Repeated calls reset the countdown instead of stacking checks.
     */
    fun restartTimer() {
        handler.removeMessages(MSG_CHECK_CHANCE)
        handler.sendEmptyMessageDelayed(MSG_CHECK_CHANCE, interval)
        Tag.logInfo(StringDecoder.decode("") + interval + StringDecoder.decode(""))
    }

    fun disable() {
        enabled = false
    }

    /**
     * 记下今天又展示了一次广告（按日期计数，换日从 1 起）
     */
    fun recordAdShown() {
        val record = SPUtils.getInstance().getString(StringDecoder.decode(""))
            .takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, ChanceRecord::class.java) }
        val today = formatDate()
        // A stored count of 2 for today becomes 3; a record from another date, or no record,
        // restarts at 1.
        val count = if (record != null && record.curDate == today) record.chanceNum + 1 else 1
        saveChance(count)
    }

    val instance: AdShowManager
        get() = this

    fun showToast() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    var listener: AdController? = null
}
