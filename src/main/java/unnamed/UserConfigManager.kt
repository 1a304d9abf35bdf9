/*
 * Holds process-wide user and app settings in a singleton, keeping most values in SPUtils shared
 * preferences and a few in memory. Gender, the open count, privacy consent and saved account info
 * are written to and read from preferences. The user session is loaded from preferences once and
 * then kept in memory. fetchDeviceLogin requests login data, saves the returned account info and
 * posts a DevicesLoginMessage on the EventBus, so getSavedUserInfo and isVip reflect it
 * afterwards. buildDeviceReport gathers version, device and account values from AccountState,
 * DeviceInformation and AppPackageInfo into a JSONObject.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

object UserConfigManager {

    private val sdkReady: Boolean = false
    /**
     * In-memory session: loadUserSession fills it from preferences while it is null, and
     * getUserToken reads its title.
     */
    var userSession: Descriptor? = null
    var mainTab: MainTabBean? = null
    /**
     * Only markLoginRequested sets this and only logout clears it; the private setter stops other
     * code from changing it directly.
     */
    var loginRequested: Boolean = false
        private set

    /**
     * Cache for getGender, null until the first read, and reloaded by setGender after each write.
     */
    private var cachedGender: GenderEnum? = null
    private val genderKey = StringDecoder.decrypt("")
    var appConfig: AppConfigBean? = null

    /**
     * Read by isIAA and isIAP; it stays IAA until reassigned, just as mainBodyType stays COMPANY
     * for isCompanyBody and isPersonalBody.
     */
    var appMode: AppMode = AppMode.IAA

    var mainBodyType: MainBodyType = MainBodyType.COMPANY

    var channelId = ""



    /**
     * Preferences key under which setPrivacyAgreed stores true; getPrivacyAgreed reads it with
     * false as the default.
     */
    var privacyKey = StringDecoder.decrypt("")


    private fun refreshCachedGender(){
        cachedGender = loadGenderFromPrefs()
    }


    /**
     * With no main tab set, this returns true and resolveAppStyle picks NATURAL_MODE; a set tab's
     * controlAppStyle and naturalStatus flags decide instead.
     */
    private fun shouldControlAppStyle(): Boolean {
        return mainTab?.controlAppStyle ?: true
    }

    private fun resolveAppStyle(): AppStyle {
        return if (mainTab?.naturalStatus ?: true) AppStyle.NATURAL_MODE else AppStyle.NO_NATURAL_MODE
    }

    fun isTestMode(): Boolean {
        return false
    }

    /**
     * A missing entry reads as -1, and any value that matches neither BOY's nor GIRL's code, -1
     * included, maps to UNKNOWN.
     */
    private fun loadGenderFromPrefs(): GenderEnum {
        val pref = SPUtils.getInstance().getInt(genderKey, -1)
        return when {
            pref == GenderEnum.BOY.code -> GenderEnum.BOY
            pref == GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    // Picks the entry for the current locale, falling back to the default entry
    private fun getLocalizedValue(map: HashMap<String, String>): String {
        // The !! in the fallback branch throws if the map has no entry under the default key
        // either.
        val locale = AccountState.getLocaleCode()
        return if (map.keys.contains(locale)) {
            map[locale]!!
        } else {
            map[StringDecoder.decrypt("")]!!
        }
    }

    /**
     * Returns the cached session if there is one; otherwise parses the stored JSON into a
     * Descriptor and caches it. When nothing is stored it returns null without caching, so the
     * next call reads preferences again.
     */
    fun loadUserSession(): Descriptor? {
        if (userSession != null) {
            return userSession
        }
        val userJson = SPUtils.getInstance().getString(StringDecoder.decrypt(""))
        if (!TextUtils.isEmpty(userJson)) {
            userSession = GsonUtils.fromJson(userJson, Descriptor::class.java)
            return userSession
        }
        return null
    }

    /**
     * Writes the code and then reloads the cache, so getGender returns the new value at once.
     */
    fun setGender(gender: GenderEnum) {
        SPUtils.getInstance().put(genderKey, gender.code)
        refreshCachedGender()
    }

    // The user state events report: 1 on the first open
    fun getUserState(): Int = getOpenCount()

    /**
     * Written only by incrementOpenCount; it reads 0 until the first increment, so isFirstOpen is
     * true only after exactly one increment.
     */
    fun getOpenCount(): Int {
        return SPUtils.getInstance().getInt(StringDecoder.decrypt(""), 0)
    }

    @SuppressLint("StringFormatInvalid")
    fun getVipAgreementText(): String {
        val tag = Utils.getApp().getString(R.string.url_vip_agreement)
        return if (tag.isEmpty()) {
            getLocalizedValue(LookupTables.primaryMap)
        } else {
            String.format(tag, AccountState.getLocaleCode())
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun getAutoPayAgreementText(): String {
        val tag = Utils.getApp().getString(R.string.url_auto_pay_agreement)
        return if (tag.isEmpty()) {
            getLocalizedValue(LookupTables.currentMap)
        } else {
            String.format(tag, AccountState.getLocaleCode())
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun getDisclaimerText(): String {
        val tag = Utils.getApp().getString(R.string.url_disclaimer)
        return if (tag.isEmpty()) {
            getLocalizedValue(LookupTables.secondaryMap)
        } else {
            String.format(tag, AccountState.getLocaleCode())
        }
    }

    /**
     * Builds a new JSONObject on each call. The one timestamp `now` is stored as a value and also
     * passed to AESUtils.generateSign, so both fields share the same millisecond value. Device
     * info is AES-encrypted before it is added.
     */
    fun buildDeviceReport(): JSONObject {
        val now = System.currentTimeMillis()
        val cfg = AccountState
        val info = DeviceInformation
        val payload = JSONObject()

        payload.put(StringDecoder.decrypt(""), cfg.getAccountType())
        payload.put(StringDecoder.decrypt(""), cfg.getAccountType())
        payload.put(StringDecoder.decrypt(""), AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
        payload.put(StringDecoder.decrypt(""), now)
        payload.put(StringDecoder.decrypt(""), AESUtils.generateSign(now, StringDecoder.decrypt("")))
        payload.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        payload.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        payload.put(StringDecoder.decrypt(""), AppPackageInfo.getVersionName(cfg.getContext()))
        payload.put(StringDecoder.decrypt(""), AppPackageInfo.getVersionCode(cfg.getContext()))
        payload.put(StringDecoder.decrypt(""), "" + AppPackageInfo.getVersionCode(cfg.getContext()))
        payload.put(StringDecoder.decrypt(""), AppPackageInfo.getVersionName(cfg.getContext()))
        payload.put(StringDecoder.decrypt(""), info.getResolution())
        payload.put(StringDecoder.decrypt(""), info.getResolution())
        payload.put(StringDecoder.decrypt(""), info.getModel())
        payload.put(StringDecoder.decrypt(""), info.getOsVersion())
        payload.put(StringDecoder.decrypt(""), AppPackageInfo.getOpPackageName2())
        payload.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        payload.put(StringDecoder.decrypt(""), cfg.getAccountName())
        payload.put(StringDecoder.decrypt(""), cfg.getLocaleCode())
        payload.put(StringDecoder.decrypt(""), cfg.getLocaleCode())
        payload.put(StringDecoder.decrypt(""), info.getModel())
        payload.put(StringDecoder.decrypt(""), info.getDeviceId())
        payload.put(StringDecoder.decrypt(""), info.getCountry())
        payload.put(StringDecoder.decrypt(""), info.getNetworkType())
        payload.put(StringDecoder.decrypt(""), AccountManager.isLoggedIn())
        // Gender is read straight from preferences, not from the cache, and is left out of the
        // payload when it is UNKNOWN.
        val g = loadGenderFromPrefs()
        if (g != GenderEnum.UNKNOWN) {
            payload.put(StringDecoder.decrypt(""), g.code)
        }
        return payload
    }

    /**
     * Returns the empty string when no session is in memory; it does not call loadUserSession, so
     * a stored session stays unseen until that method has run.
     */
    fun getUserToken(): String {
        return userSession?.title ?: ""
    }

    fun isFirstOpen(): Boolean = getOpenCount() == 1

    fun getPrivacyAgreed(): Boolean {
        return SPUtils.getInstance().getBoolean(privacyKey, false)
    }

    /**
     * Returns null when nothing is stored; otherwise parses the JSON that saveUserInfo wrote.
     */
    fun getSavedUserInfo(): DeviceUserInfo? {
        val userJson = SPUtils.getInstance().getString(StringDecoder.decrypt(""))
        return if (TextUtils.isEmpty(userJson)) null else GsonUtils.fromJson(userJson, DeviceUserInfo::class.java)
    }

    fun saveUserInfo(userDeviceInfo: DeviceUserInfo) {
        val userData = GsonUtils.toJson(userDeviceInfo)
        SPUtils.getInstance().put(StringDecoder.decrypt(""), userData)
    }

    /**
     * Finishes every activity that ActivityUtils tracks, then clears the login-requested flag.
     */
    fun logout() {
        ActivityUtils.finishAllActivities()
        loginRequested = false
    }

    fun markLoginRequested() {
        loginRequested = true
    }

    fun setPrivacyAgreed() {
        SPUtils.getInstance().put(privacyKey, true)
    }

    /**
     * True only when logged in and the locale code equals a fixed value from StringDecoder.
     */
    fun isAgreementBlocked(): Boolean {
        return AccountManager.isLoggedIn() && AccountState.getLocaleCode() == StringDecoder.decrypt("")
    }

    fun isIAA(): Boolean {
        return appMode == (AppMode.IAA)
    }

    fun isCompanyBody(): Boolean {
        return mainBodyType == (MainBodyType.COMPANY)
    }

    fun isIAP(): Boolean {
        return appMode == (AppMode.IAP)
    }

    fun isPersonalBody(): Boolean {
        return mainBodyType == (MainBodyType.PERSONAL)
    }

    fun isPrivacyReady(): Boolean {
        return sdkReady && isAgreementBlocked()
    }

    /**
     * Counts as VIP only if saved account info exists and its vip field is exactly 1; any other
     * value, or no saved info, gives false.
     */
    fun isVip(): Boolean {
        val saved = getSavedUserInfo()
        return saved != null && saved.vip == 1
    }

    fun isVipEnabled(): Boolean {
        return AccountManager.isLoggedIn()
    }

    /**
     * Loads from preferences on the first call and serves the cache after that; setGender keeps
     * the cache current, but other code writing the same key directly is not seen.
     */
    fun getGender(): GenderEnum {
        if (cachedGender == null){
            cachedGender = loadGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    interface ResultCallback {
        fun onResult(result: Int)
    }

    // Reports 1 once the account info from the response is saved and broadcast, 0 on failure
    fun fetchDeviceLogin(callback: ResultCallback? = null) {
        // Both paths report only through the optional callback; without one the request still
        // runs, and account info is still saved and broadcast.
        RequestSender2().requestLoadM(object : JsonRequestClient.ResultListener{
            override fun onFailure2(result: JSONObject?) {
                callback?.onResult(0)
            }

            override fun onSuccess(res: JSONObject?) {
                // A null response, or a parsed DeviceInfo without accountInfo, ends in onResult(0)
                // through the elvis branch.
                val device = res?.let {
                    val dataJson = it.optString(StringDecoder.decrypt("SVRCVA=="))
                    GsonUtils.fromJson(dataJson, DeviceInfo::class.java)
                }
                // Saving before posting lets subscribers to the message read the new data through
                // getSavedUserInfo; the callback gets 1 last.
                device?.accountInfo?.let { userDeviceInfo ->
                    saveUserInfo(userDeviceInfo)
                    val loginMessage = DevicesLoginMessage(userDeviceInfo)
                    EventBus.getDefault().post(loginMessage)
                    callback?.onResult(1)
                } ?: callback?.onResult(0)
            }
        })

    }

    /**
     * Reads the stored count, with 0 if absent, adds one, passes a message with the new count to
     * Tag.logToast, then stores it; the first call stores 1, which makes isFirstOpen true.
     */
    fun incrementOpenCount() {
        var n = SPUtils.getInstance().getInt(StringDecoder.decrypt(""), 0)
        n++
        Tag.logToast(StringDecoder.decrypt("") + n)
        SPUtils.getInstance().put(StringDecoder.decrypt(""), n)
    }

    fun hasUserSession(): Boolean = userSession != null

    // The same state under the other forms the app calls it by
    val instance: UserConfigManager
        get() = this

    fun loginRequested(): Boolean = loginRequested

    fun loadUserInfo() = fetchDeviceLogin()

    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()

    fun getIsVip(): Boolean = isVip()

    fun getIsVipEnabled(): Boolean = isVipEnabled()

    val isVipEnabled: Boolean
        @JvmName("isVipEnabledValue") get() = isVipEnabled()

    val isFirstOpen: Boolean
        @JvmName("isFirstOpenValue") get() = isFirstOpen()

    val gender: GenderEnum
        @JvmName("genderValue") get() = getGender()

    val openCount: Int
        @JvmName("openCountValue") get() = getOpenCount()

    val savedUserInfo: DeviceUserInfo?
        @JvmName("savedUserInfoValue") get() = getSavedUserInfo()

    /**
     * The renames keep these explicit functions from clashing with the getAppConfig, setAppConfig
     * and setChannelId accessors that the public properties already generate.
     */
    @JvmName("appConfigValue")
    fun getAppConfig(): AppConfigBean? = appConfig

    @JvmName("putAppConfig")
    fun setAppConfig(config: AppConfigBean?) {
        appConfig = config
    }

    @JvmName("channelIdValue")
    fun setChannelId(id: String) {
        channelId = id
    }

}
