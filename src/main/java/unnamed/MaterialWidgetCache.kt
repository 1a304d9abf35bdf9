/*
 * Keeps one MaterialWidgetBean in memory and hands it to callers. It loads the bean through
 * RequestSender2 when none is cached or when forceRefresh is set. On success, a field of the
 * response named by a decrypted key is parsed with Gson, and the bean is cached before the
 * callback runs. Null JSON, a null parse result or a failure leave the callback uncalled.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

object MaterialWidgetCache {
    var cachedBean: MaterialWidgetBean? = null

    fun fetch(forceRefresh: Boolean = false, callback: (MaterialWidgetBean) -> Unit) {
        // Read once into a local so the null check and the callback see the same value.
        val existing = cachedBean
        if (existing != null && !forceRefresh) {
            callback(existing)
            return
        }

        val sender = RequestSender2()

        sender.requestLoadX(object : JsonRequestSender.ResultListener {
            override fun onSuccess(json: JSONObject?) {
                if (json == null) return
                val data = json.optString(StringCrypto.decrypt("SVRCVA=="))
                val bean =
                    GsonUtils.fromJson(
                        data,
                        MaterialWidgetBean::class.java
                    )
                if (bean != null) {
                    cachedBean = bean
                    callback(bean)
                }
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }
}
