package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 页面来源标记：随 Intent 传给下一个页面
 */
object IntentParser {

    private val KEY_PAGE_TAG = StringCrypto.decrypt("")

    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        intent.putExtra(KEY_PAGE_TAG, pageTag)
    }

    fun parsePageTag(intent: Intent?): PageTag? {
        return intent?.getSerializableExtra(KEY_PAGE_TAG) as? PageTag
    }

    fun parse(intent: Intent?): PageTag? = parsePageTag(intent)
}
