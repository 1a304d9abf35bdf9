/*
 * Sets up the application process: attachBaseContext fills AppConfig before anything else runs,
 * and onCreate enables debug logging, stores the application reference and then runs the
 * main-process initialisation. That initialisation returns early in any process whose name differs
 * from the package name, so secondary processes get only the configuration and logging steps. The
 * main process then configures networking, analytics, account, push, activity tracking, ad
 * startup, routing and refresh-layout defaults, restores widgets and starts a per-second widget
 * refresh. The companion holds two references: application, set in every process, and instance,
 * set only in the main process.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import unnamed.AccountConfig
import unnamed.AccountManager
import unnamed.AccountState
import unnamed.ActivityTracker
import unnamed.AdConfig4
import unnamed.AdSettings
import unnamed.AnalyticsBootstrap
import unnamed.AppConfig
import unnamed.AppCore
import unnamed.DebugLogger
import unnamed.DebugSettings
import unnamed.JPushManager
import unnamed.ListChecker
import unnamed.PackageUtils
import unnamed.PushBootstrap
import unnamed.RepeatingTimer
import unnamed.StringCrypto

/**
 * 应用入口点
 *
 * 负责应用程序的初始化。
 */
class MainApplication : Application() {

    companion object {

        /**
         * 应用程序实例
         */
        private var instance: MainApplication? = null

        /**
         * Assigned at the start of onCreate in every process; reading it earlier, for example from
         * attachBaseContext, throws because it is lateinit.
         */
        lateinit var application: MainApplication

        /**
         * 设置 MainApplication 实例
         *
         * @param application 要设置的应用程序实例
         */
        fun init(application: MainApplication?) {
            // Overwrites the same reference initMainProcess assigns, so whichever runs last wins;
            // passing null makes requireInstance throw.
            instance = application
        }

        /**
         * 获取 MainApplication 的实例
         *
         * @return MainApplication 实例
         */
        fun getInstanceOrNull(): MainApplication? {
            // Null in secondary processes and until initMainProcess reaches its instance
            // assignment.
            return instance
        }

        /** The instance, once the application is created (WidgetManager's refresh). */
        fun requireInstance(): MainApplication = checkNotNull(instance)
    }

    override fun attachBaseContext(base: Context?) {
        // The base context is attached first; item 1 below then gets MainActivity's canonical
        // name, with a decrypted fallback only if that name is null.
        super.attachBaseContext(base)

        // 首先初始化应用程序配置
        AppConfig.setConfigItem1(
            MainActivity::class.java.canonicalName ?: StringCrypto.decrypt("")
        )
        AppConfig.setConfigItem2(StringCrypto.decrypt(""))
        AppConfig.setConfigItem3(1090)
        AppConfig.setConfigItem4(StringCrypto.decrypt(""))
        AppConfig.setConfigItem5(StringCrypto.decrypt(""))
        AppConfig.setConfigItem6(StringCrypto.decrypt(""))
        AppConfig.setConfigItem7("")
        AppConfig.setConfigItem8("")
        AppConfig.setConfigItem9("")
        AppConfig.setConfigItem10("")
        AppConfig.setConfigItem11("")
        AppConfig.setConfigItem12("")
        AppConfig.setConfigItem13("")
        AppConfig.setConfigItem14("")
        AppConfig.setConfigItem15("")
        AppConfig.setConfigItem16("")
        AppConfig.setConfigItem17(StringCrypto.decrypt(""))
        AppConfig.setConfigItem18("")
        AppConfig.setConfigItem19(StringCrypto.decrypt(""))
        AppConfig.setConfigItem20(StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()

        // 打印日志
        Tag.logInfo(
            StringCrypto.decrypt("") + System.currentTimeMillis()
        )

        // 调试模式下开启日志
        if (AccountState.isDebugMode()) {
            DebugLogger.setLoggingEnabled(true)
        }

        // 设置应用程序实例
        application = this

        // 初始化主进程组件
        initMainProcess()
    }

    /**
     * 初始化主进程组件
     */
    private fun initMainProcess() {
        // 仅在主进程中运行初始化
        if (PackageUtils.getCurrentProcessName(this) != packageName) {
            // Secondary processes stop here, so instance stays null in them and requireInstance
            // throws there.
            return
        }

        // Must follow the assignment of application in onCreate, because initNetworkConfig passes
        // that lateinit field to AccountState, and precedes NetConfigHelper.init so the account
        // configuration is set first.
        initNetworkConfig()
        // 初始化网络层
        NetConfigHelper.init(this)

        if (!ListChecker.isInQuaternaryList()) {
            JPushManager.disableAuth(this)
        }

        AnalyticsBootstrap.initialize(this)

        AccountManager.refresh()

        PushBootstrap.start()

        // 存储实例并注册活动跟踪
        instance = this
        // Registered during Application.onCreate, which runs before any activity is created, so
        // the tracker also sees the first activity.
        registerActivityLifecycleCallbacks(ActivityTracker)

        // 初始化启动配置
        initStartupTasks()

        // 初始化跟踪配置
        initTracking()

        // 初始化 ARouter 导航
        initARouter()

        // 注册刷新布局创建器
        registerRefreshCreators()

        // the widgets the user added come back, and refresh on a tick each second
        WidgetManager.initWidgets(this)
        // The callback's second argument is forwarded as the tick and the other three are ignored;
        // the timer is not kept in a field, so nothing in this class stops it.
        RepeatingTimer.Builder(1000L, 1000L).build()
            .setCallback { _, tick, _, _ -> WidgetManager.refreshWidgetsOnUiThread(tick) }
            .start()
    }

    /**
     * 初始化 ARouter
     */
    private fun initARouter() {
        // The log, debug and stack-trace switches are turned on only in debug mode and are called
        // ahead of init so they apply while the router initialises.
        if (AccountState.isDebugMode()) {
            ARouter.openLog()    // 打印日志
            ARouter.openDebug()  // 开启调试模式
            ARouter.printStackTrace()
        }
        ARouter.init(this)
    }

    /**
     * 构建配置并交给 AccountState
     */
    private fun initNetworkConfig() {
        val builder = AccountConfig.Builder()
            .setType(1)
            .setAppId(StringCrypto.decrypt(""))
            .setSecret("")
            .setChannel(StringCrypto.decrypt(""))
            .setVersion("")

        // Reads the lateinit application field rather than this, so it throws if run before
        // onCreate assigns that field.
        AccountState.setConfig(application, builder.build())
    }

    /**
     * 初始化 RefreshLayout 的刷新头部和底部创建器
     */
    private fun registerRefreshCreators() {
        // These are process-wide defaults; each call builds a fresh view from the application
        // context and ignores the arguments passed in.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
            MaterialHeader(this)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ ->
            ClassicsFooter(this)
        }
    }

    /**
     * 初始化跟踪配置
     */
    private fun initTracking() {
        // 仅在调试模式下设置回调
        if (AccountState.isDebugMode()) {
            DebugSettings.setDebugCallback(DebugCallback())
        }
    }

    /**
     * 初始化启动任务
     */
    private fun initStartupTasks() {
        // Registered before AppCore.init so the callback is in place when the start begins.
        AdSettings.setStartupCallback(StartupCallback())
        // the SDK's start (ads, config sync, analytics); its ids are the SDK's defaults here
        AppCore.init(this, AdConfig4())
    }
}
