package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * The account side's state: the config the app hands over at start ([setConfig]), the application
 * context, the activity the user is on (kept by [ActivityTracker]) and the signed-in account
 * ([CacheStore]'s account id and token).
 *
 * The config's type is the server the app talks to; every server but [SERVER_RELEASE] is a debug
 * one, and debug mode (logs, debug servers, debug tools) follows it.
 */
object AccountState {

    /** Server types, as the debug page lists them. */
    const val SERVER_TEST = 0
    const val SERVER_RELEASE = 1
    const val SERVER_PRE = 2

    private var config: AccountConfig? = null

    /** The server a debug build was pointed at on the debug page (DebugAct), read at start. */
    private var savedServerType: Int? = null

    /** The application context; null until [setConfig] has run. */
    var appContext: Context? = null
        private set

    fun setConfig(application: Application, config: AccountConfig) {
        appContext = application.applicationContext ?: application
        this.config = config
        // the login state's store (CacheStore: token, account) is MMKV
        MMKV.initialize(application)
        // a debug build talks to the server chosen on the debug page, from the start after the choice
        savedServerType = if (config.type == SERVER_RELEASE) null
            else SpConfig.getSpUtils().getInt(StringCrypto.decrypt(""), config.type)
    }

    fun appContext(): Context = checkNotNull(appContext)

    fun getContext(): Context = appContext()

    /** The activity the user is on, else the application context. */
    fun currentContext(): Context = ActivityTracker.getTopActivity() ?: appContext()

    fun onWindowFocused(activity: Activity) {
        notifyFocus(activity)
    }

    /** The activity whose window just got focus is the one the user is on. */
    fun notifyFocus(activity: Activity) {
        ActivityTracker.setCurrentActivity(activity)
    }

    /** The config's server type, or in a debug build the server saved on the debug page; the release server until a config is set. */
    fun getServerType(): Int = savedServerType ?: config?.type ?: SERVER_RELEASE

    fun isDebugMode(): Boolean = getServerType() != SERVER_RELEASE

    fun isDebug(): Boolean = isDebugMode()

    val isDebug: Boolean
        @JvmName("isDebugFlag") get() = isDebugMode()

    fun isDebugEnabled(): Boolean = isDebugMode()

    fun isLogEnabled(): Boolean = isDebugMode()

    /** Signed in once the account has a token. */
    /** Whether the user is a VIP (the nature main screen's name for [UserConfigManager.isVip]). */
    fun 获取VIP状态(): Boolean = UserConfigManager.isVip()

    fun isLogin(): Boolean = !TextUtils.isEmpty(CacheStore.getToken())

    val userId: String
        get() = CacheStore.getAccountId()

    val deviceId: String
        get() = Settings.Secure.getString(appContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val accountType: String
        @JvmName("accountTypeValue") get() = getAccountType()

    /** The app id from the config. */
    fun getAccountType(): String = config?.appId ?: ""

    /** The channel from the config. */
    fun getAccountName(): String = currentAccount()

    fun getLocaleCode(): String = Locale.getDefault().language

    /** The version from the config. */
    fun currentState(): String = config?.version ?: ""

    /** The channel from the config. */
    fun currentAccount(): String = config?.channel ?: ""

    /** The secret from the config. */
    fun getSecret(): String = config?.secret ?: ""
}
