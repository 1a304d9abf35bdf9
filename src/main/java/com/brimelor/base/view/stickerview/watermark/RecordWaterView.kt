/*
 * Defines the baby-record watermark, which gives the base class the water_record layout and the
 * llContent content id and captures its date, name, age, height, weight, location and diary text
 * views. Binding goes through setViewData, both from findViews during construction and from
 * bindViewData later. It keeps its own view cache, overriding both base cache methods so that they
 * use recordViewCache instead of viewCache.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

/**
 * 宝宝记录水印图
 */
class RecordWaterView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) :
    BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {

    override fun bindViewData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean)
    }

    private lateinit var dateView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var babyAgeView: TextView
    private lateinit var babyHeightView: TextView
    private lateinit var babyWeightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    override val layoutId: Int
        get() = R.layout.water_record

    override val contentViewId: Int
        get() = R.id.llContent

    override fun findViews() {
        dateView = findViewById(R.id.tvDate)
        babyNameView = findViewById(R.id.tvBabyName)
        babyAgeView = findViewById(R.id.tvBabyAge)
        babyHeightView = findViewById(R.id.tvBabyHeight)
        babyWeightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)

        // Called while the base constructor is still running, so the bean given to the constructor
        // is bound right after the views are found.
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(waterBean: WaterMarkViewBean) {
    }

    override fun clearViewCache() {
        recordViewCache.clear()
    }

    /**
     * Initialized only after the base constructor returns, so it is ready for getCachedView only
     * once construction completes.
     */
    @JvmField
    val recordViewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Same memo rule as the base version, but entries go into recordViewCache, so this method
     * never fills the base viewCache.
     */
    override fun getCachedView(viewId: Int): View? {
        return recordViewCache[viewId] ?: findViewById<View>(viewId)?.also {
            recordViewCache[viewId] = it
        }
    }
}
