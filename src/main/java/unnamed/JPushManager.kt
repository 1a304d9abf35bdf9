/*
 * Wraps the JPush SDK. init sets collection permission and turns off auto wakeup, geofence and LBS
 * features, starts push, logs any registration id and clears the badge. queryTags and
 * reportProperty send requests through RequestSender3 and ignore failures. addTag and addTags
 * register tags with the SDK, and disableAuth withdraws the permission granted in init. queryTags
 * does nothing until the SDK has a registration id.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject

object JPushManager {
    fun init(context: Context) {
        // These settings are applied before JPushInterface.init, so the SDK starts with them.
        JCollectionAuth.enableAutoWakeup(context, false)
        JCollectionAuth.setAuth(context, true)
        JPushInterface.setGeofenceEnable(context, false)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AccountState.isDebug())
        JPushInterface.init(context.applicationContext)
        val registrationId = JPushInterface.getRegistrationID(context)
        // The id can still be empty right after init, so it is logged only when present.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.logWithTag(StringCrypto.decrypt("") + registrationId)
        }
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
    }

    fun queryTags(context: Context, callback: (Set<String>) -> Unit) {
        val id = JPushInterface.getRegistrationID(context)
        // With no registration id yet, no request is sent and the callback is never called.
        if (TextUtils.isEmpty(id)) {
            return
        }

        val sender = RequestSender3()
        sender.fetchTags(object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) {
                // The response is not read; the callback gets an empty set
                val tags: Set<String> = LinkedHashSet<String>()
                callback.invoke(tags)
            }

            // On failure the callback is not called, so the caller gets no result at all.
            override fun onFailure2(result: JSONObject?) {
            }
        })
    }

    /**
     * When value is omitted, it defaults to an empty string.
     */
    fun reportProperty(key: String, value: String = "") {
        val `object` = JSONObject()
        `object`.put(StringCrypto.decrypt(""), key)
        `object`.put(StringCrypto.decrypt(""), value)
        val sender = RequestSender3()
        sender.uploadProperty(`object`, object : JsonRequestClient.ResultListener {
            override fun onSuccess(result: JSONObject?) {
                // A true flag is stored only after the upload succeeds.
                ImageUtils.getSpUtils()
                    .put(StringCrypto.decrypt(""), true)
            }

            override fun onFailure2(result: JSONObject?) {

            }
        })
    }

    fun disableAuth(context: Context) {
        JCollectionAuth.setAuth(context, false)
    }

    fun addTag(context: Context, tag: String) {
        val tags: MutableSet<String> = LinkedHashSet<String>()
        tags.add(tag)
        // Both tag methods pass sequence 1, so replies to their calls share the same sequence
        // number.
        JPushInterface.addTags(context, 1, tags)
    }

    fun addTags(context: Context, tags: Set<String>) {
        JPushInterface.addTags(context, 1, tags)
    }


}
