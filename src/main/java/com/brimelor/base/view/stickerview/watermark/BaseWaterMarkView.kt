/*
 * Provides a FrameLayout base for watermark overlays. On construction it inflates the subclass's
 * layout into itself, lets the subclass look up its child views, then resolves the content view by
 * id. Subclasses supply the layout and content ids plus findViews and bindViewData. The TextView
 * extension helpers and bindTwoFields read switch and value fields from a WaterMarkViewBean, then
 * either fill a view and show it or hide it with GONE, and hiding can target a wrapping container
 * instead of the text view. getCachedView memoizes id lookups in viewCache, which clearViewCache
 * empties.
 */
package com.brimelor.base.view.stickerview.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringCrypto

/**
 * 水印基类，封装公共逻辑
 */
@SuppressLint("SetTextI18n")
abstract class BaseWaterMarkView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set in initView from contentViewId after inflation; being lateinit, reading it before then
     * throws.
     */
    lateinit var viewContent: View

    /**
     * Names are cut to the first 5 characters and cities to the first 10, each followed by an
     * appended suffix.
     */
    private val shortTextLimit = 5  // 短文本截断长度
    private val longTextLimit = 10  // 长文本截断长度

    abstract fun bindViewData(waterMarkViewBean: WaterMarkViewBean)

    abstract val layoutId: Int

    abstract val contentViewId: Int

    abstract fun findViews()

    /**
     * Id-to-view memo filled by getCachedView; a subclass that overrides getCachedView may keep
     * its own map instead.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Runs inside the base constructor, so layoutId, contentViewId and findViews are called before
     * the subclass's own property initializers have run.
     */
    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        // attachToRoot true adds the inflated tree as children of this FrameLayout, so findViews
        // and findViewById below can reach them.
        inflater.inflate(layoutId, this, true) // 绑定 XML 布局
        findViews()
        // The !! makes construction throw a NullPointerException if the layout has no view with
        // contentViewId.
        viewContent = findViewById<View>(contentViewId)!!
    }

    /**
     * 设置文本（通用）
     */
    fun TextView.setTruncatedText(
        waterBean: WaterMarkViewBean,
        isShortLimit: Boolean = true
    ) {
        // A null name leaves the text null. For a 7-character name: with isShortLimit true it is
        // cut to 5 characters plus the suffix only when ageSwitch is true and an age is present,
        // otherwise shown whole; with isShortLimit false it is always cut. Names of 5 or fewer
        // characters are never cut.
        text = waterBean.name?.let {
            if (isShortLimit && it.length > shortTextLimit) {
                if (waterBean.ageSwitch == true && !waterBean.age.isNullOrEmpty()) {
                    it.subSequence(
                        0, shortTextLimit
                    ).toString() + StringCrypto.decrypt("")
                } else {
                    it
                }

            } else if (!isShortLimit && it.length > shortTextLimit) {
                it.subSequence(0, shortTextLimit).toString() + StringCrypto.decrypt("")
            } else {
                it
            }
        }
    }

    /**
     * 显示姓名、宝宝年龄（通用）
     */
    fun TextView.setPrefixedText(
        waterBean: WaterMarkViewBean,
        prefix: String = StringCrypto.decrypt(""),
    ) {
        // Hidden when the age is null or empty or ageSwitch is false or null; otherwise the prefix
        // is prepended and the view shown.
        if (waterBean.age.isNullOrEmpty() || waterBean.ageSwitch != true) {
            visibility = View.GONE
        } else {
            text = prefix + waterBean.age
            visibility = View.VISIBLE
        }
    }

    /**
     * date week
     */
    fun TextView.setDisplayText(
        waterBean: WaterMarkViewBean,
        containsWeek: Boolean = true,
    ) {
        text = if (containsWeek) {
            "${waterBean.date} ${waterBean.week}"
        } else {
            waterBean.date
        }
    }

    /**
     * 身高体重显示
     */
    fun bindTwoFields(
        heightView: TextView,
        weightView: TextView,
        waterBean: WaterMarkViewBean,
        needSuffix: Boolean = true,
        heightContainer: View? = null,
        weightContainer: View? = null,
    ) {
        // Height and weight follow the same rule independently: when the switch is true the value
        // gets a trailing piece, plus a leading one only if needSuffix, and is shown; otherwise it
        // is hidden. Visibility goes to the container when one is passed, else to the text view.
        if (waterBean.heightSwitch == true) {
            val value = waterBean.height
            heightView.text = if (needSuffix) StringCrypto.decrypt("") + value + StringCrypto.decrypt("") else value + StringCrypto.decrypt("")
            if (heightContainer == null) {
                heightView.visibility = View.VISIBLE
            } else {
                heightContainer.visibility = View.VISIBLE
            }
        } else {
            if (heightContainer == null) {
                heightView.visibility = View.GONE
            } else {
                heightContainer.visibility = View.GONE
            }
        }

        if (waterBean.weightSwitch == true) {
            val value = waterBean.weight
            weightView.text = if (needSuffix) StringCrypto.decrypt("") + value + StringCrypto.decrypt("") else value + StringCrypto.decrypt("")
            if (weightContainer == null) {
                weightView.visibility = View.VISIBLE
            } else {
                weightContainer.visibility = View.VISIBLE
            }
        } else {
            if (weightContainer == null) {
                weightView.visibility = View.GONE
            } else {
                weightContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 随笔
     */
    fun TextView.setPlainText(waterBean: WaterMarkViewBean) {
        val item = waterBean.content
        // Hidden unless contentSwitch is true and the content is non-empty.
        if (item.isNullOrEmpty() || waterBean.contentSwitch != true) {
            visibility = View.GONE
        } else {
            text = item
            visibility = View.VISIBLE
        }
    }

    fun TextView.setValueText(
        waterBean: WaterMarkViewBean,
        iconWrapper: View? = null
    ) {
        // Only sexSwitch decides visibility here; a null or empty sex value is still shown when
        // the switch is true.
        if (waterBean.sexSwitch != true) {
            if (iconWrapper == null) {
                visibility = View.GONE
            } else {
                iconWrapper.visibility = View.GONE
            }
        } else {
            text = StringCrypto.decrypt("") + waterBean.sex
            if (iconWrapper == null) {
                visibility = View.VISIBLE
            } else {
                iconWrapper.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 位置信息显示
     */
    fun TextView.setClippedText(
        waterBean: WaterMarkViewBean,
        withSuffix: Boolean = false,
        container: View? = null
    ) {
        val city = waterBean.city
        // A 12-character city becomes its first 10 characters plus a suffix, while a 10-character
        // city is kept as is; withSuffix then adds a leading piece.
        if (city.isNullOrEmpty() || waterBean.citySwitch != true) {
            if (container == null) {
                visibility = View.GONE
            } else {
                container.visibility = View.GONE
            }
        } else {
            val output = if (city.length > longTextLimit) {
                city.subSequence(0, longTextLimit).toString() + StringCrypto.decrypt("")
            } else {
                city
            }
            text = if (withSuffix) StringCrypto.decrypt("") + output else output
            if (container == null) {
                visibility = View.VISIBLE
            } else {
                container.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 清除缓存
     */
    open fun clearViewCache() {
        // Empties the map only; views that were cached are found by id again on their next lookup.
        viewCache.clear()
    }

    /**
     * 通用方法替换 findViewById
     */
    open fun getCachedView(viewId: Int): View? {
        // Returns the cached view, else looks it up and stores it; an id that finds nothing is not
        // cached, so the lookup repeats on every call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
