package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException
import java.util.Calendar

object AnalyticsBootstrap {

    private var initialized = false

    /** 非 debug 环境下的神策数据采集接口 */
    private val releaseServerUrl = StringCrypto.decrypt("")

    /** debug 环境下的神策数据采集接口 */
    private val debugServerUrl = StringCrypto.decrypt("")

    /** 首次启动上报标记的存储Key，配合 profileSetOnce 保证首次启动信息只上报一次 */
    private val firstLaunchKey = StringCrypto.decrypt("")

    /**
     * 将身份与环境信息注册为神策数据的公共属性
     * - 公共属性会自动带入后续每一条埋点事件
     */
    private fun registerBaseSuperProperties() {
        val basicInfo = JSONObject().apply {
            put(
                StringCrypto.decrypt(""),
                AccountState.userId
            )
            put(
                StringCrypto.decrypt(""),
                AccountState.deviceId
            )
            put(StringCrypto.decrypt(""), AccountState.accountType)
            put(
                StringCrypto.decrypt(""),
                AccountState.deviceId
            )
            put(StringCrypto.decrypt(""), false)
            put(
                StringCrypto.decrypt(""),
                AccountState.userId
            )
            put(
                StringCrypto.decrypt(""),
                AppUtils.getAppVersionCode().toString()
            )
            put(
                StringCrypto.decrypt(""),
                AppUtils.getAppVersionCode()
            )
            put(StringCrypto.decrypt(""), ReleaseInfo.getChannelTag())
        }
        registerSuperProperties2(basicInfo)
    }

    /**
     * 获取神策分析中用户的唯一标识
     */
    private fun getDistinctId(): String {
        val userId = StringBuffer()
        if (!TextUtils.isEmpty(
                AppCore.transformText(
                    AccountState.userId
                )
            )
        ) {
            userId.append(
                AppCore.transformText(
                    AccountState.userId
                )
            )
            userId.append(DeviceInformation.getDeviceInfo())
        } else {
            userId.append(AccountState.userId)
                .append(StringCrypto.decrypt(""))
                .append(DeviceInformation.getDeviceInfo())
        }
        return userId.toString()
    }

    /**
     * 针对 Fragment 中的页面浏览事件进行补充自动采集的工作
     */
    private fun trackAppViewScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * 标识当前用户身份
     */
    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(getDistinctId())
    }

    /**
     * 静默请求一次激活接口，告知后台当前设备已活跃
     */
    private fun sendActivationRequest() {
        val activeUrl = StringBuffer()
        if (AccountState.isDebug) {
            activeUrl.append(StringCrypto.decrypt(""))
        } else {
            activeUrl.append(StringCrypto.decrypt(""))
        }
        activeUrl.append(StringCrypto.decrypt(""))
            .append(StringCrypto.decrypt(""))
            .append(AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
            .append(StringCrypto.decrypt(""))
            .append(AccountState.userId)
        val httpRequestBuilder = RequestSigner(System.currentTimeMillis().toString())
        val request = httpRequestBuilder.buildRequest(activeUrl.toString())
        val okHttpClient = OkHttpClient.Builder().build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.verbose(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }

            override fun onResponse(call: Call, response: Response) {
                AppLogger.verbose(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + response.code()
                        + StringCrypto.decrypt("") + response.message() + "}"
                )
            }
        })
    }

    /**
     * 构建动态公共属性：当前用户的VIP状态
     */
    private fun buildDynamicProperties(): JSONObject {
        return JSONObject().apply {
            put(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(
                    if (UserConfigManager.isVip)
                        ""
                    else
                        ""
                )
            )
        }
    }

    /**
     * 注册动态公共属性，保证VIP状态信息的时效性
     * - 动态属性会在每次上报事件触发时实时取用当前值，不需要手动刷新
     */
    private fun registerDynamicProperties() {
        SensorsDataAPI.sharedInstance()
            .registerDynamicSuperProperties { buildDynamicProperties() }
    }

    /**
     * 首次启动上报标记，配合 profileSetOnce 保证首次启动设备信息只上报一次
     * 即同一份身份信息仅在第一次安装启动时上报，后续不重复收集
     */
    private fun reportFirstLaunchProfile() {
        // 用于标识用户第一次打开APP
        val ignore = ImageUtils
        val isFirstLaunch = ignore.getSpUtils().getBoolean(firstLaunchKey, true)
        if (isFirstLaunch) {
            ignore.getSpUtils().put(firstLaunchKey, false)
            val firstLaunchInfo = JSONObject().apply {
                put(
                    StringCrypto.decrypt(""),
                    AccountState.userId
                )
                put(
                    StringCrypto.decrypt(""),
                    AccountState.deviceId
                )
                put(StringCrypto.decrypt(""), AppUtils.getAppName())
                put(
                    StringCrypto.decrypt(""),
                    AppUtils.getAppVersionCode().toString()
                )
                put(
                    StringCrypto.decrypt(""),
                    AppUtils.getAppVersionCode()
                )
                put(StringCrypto.decrypt(""), ReleaseInfo.getBuildTag())
            }
            SensorsDataAPI.sharedInstance().profileSetOnce(firstLaunchInfo)
        }
    }

    /**
     * 注册事件采集回调
     * - 指定事件每天首次发生时请求一次激活接口，随后立即上报缓存的事件
     */
    private fun registerTrackEventCallback() {
        SensorsDataAPI.sharedInstance()
            .setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
                /** 立即上报缓存的事件 */
                private fun flushEvents() {
                    SensorsDataAPI.sharedInstance().flush()
                }

                override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                    if (eventName == StringCrypto.decrypt("")
                        || eventName == StringCrypto.decrypt("")
                    ) {
                        // 当天已经请求过激活接口则不再请求
                        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                            == ImageUtils.getSpUtils().getInt(
                                StringCrypto.decrypt(""),
                                0
                            )
                        ) return true
                        ImageUtils.getSpUtils().put(
                            StringCrypto.decrypt(""),
                            Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                        )
                        sendActivationRequest()
                        Handler(Looper.getMainLooper()).postDelayed({
                            flushEvents()
                        }, 300)
                    }
                    return true
                }
            })
    }

    /**
     * 注册事件监听器
     * - 事件类型匹配时延迟立即上报缓存的事件
     */
    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            /** 立即上报缓存的事件 */
            private fun flushEvents() {
                SensorsDataAPI.sharedInstance().flush()
            }

            override fun trackEvent(event: JSONObject?) {
                if (event != null && event.optString(StringCrypto.decrypt(("SENTW0U=")))
                        .contains(StringCrypto.decrypt(("CXRGRWJAVURA")))
                ) Handler(Looper.getMainLooper()).postDelayed({
                    flushEvents()
                }, 1000)
            }

            override fun identify() {}
            override fun resetAnonymousId() {}
            override fun login() {}
            override fun logout() {}
        })
    }

    /**
     * 注册公共属性，供后续埋点事件自动携带
     */
    fun registerSuperProperties2(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
    }

    /**
     * 初始化神策数据采集
     */
    fun initialize(context: Context) {
        if (AccountManager.isLoggedIn == false) {
            return
        }
        if (initialized) {
            return
        }
        initialized = true
        /* 服务器地址，同时根据是否为debug区分环境 */
        val options = SAConfigOptions(
            (if (AccountState.isDebug)
                debugServerUrl
            else
                releaseServerUrl)
        ).apply {
            /** 开启可视化点击图 */
            enableHeatMap(true)
            /** 设置自动采集的事件类型 */
            setAutoTrackEventType(11).enableLog(AccountState.isDebug)
        }
        SensorsDataAPI.startWithConfigOptions(context, options)
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(AccountState.isDebug)
        /** 首次启动上报标记，配合 profileSetOnce 保证首次启动设备信息只上报一次 */
        reportFirstLaunchProfile()
        /** 将身份与环境信息注册为神策数据的公共属性 */
        registerBaseSuperProperties()
        /** 注册动态公共属性，保证VIP状态信息的时效性 */
        registerDynamicProperties()
        /** 注册事件监听器 */
        registerEventListener()
        /** 注册事件采集回调 */
        registerTrackEventCallback()
        /** 针对 Fragment 中的页面浏览事件进行补充自动采集的工作 */
        trackAppViewScreen()
        /** 追踪App 激活 */
        SensorsDataAPI.sharedInstance().trackInstallation(StringCrypto.decrypt(""))
    }
}
