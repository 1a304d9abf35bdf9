/*
 * Binds material items to face-change detail rows, each showing a thumbnail and a debounced set
 * button. A tap on that button first reports how long has passed since the last cancelled unlock,
 * then passes the row's item to handleMaterialClick with the IMG_FACE_CHANGE scene. getMaterial
 * picks the current item from the first fully visible position of the attached list. lastClickTime
 * is shared state: onUnlockCancelled writes it and trackUsageDuration reads it.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.ImageLoader
import unnamed.MaterialActionHandler
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * Description 换脸详情适配器
 */
class ImgChangeFaceDetailAdapter(
    mActivity: AppCompatActivity
) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video),
    MaterialActionHandler {

    /**
     * Held so that each button tap can pass it to handleMaterialClick.
     */
    var activity = mActivity

    /**
     * 封装埋点调用
     */
    private fun trackFaceChangeEvent(button: String, predictNo: String = StringCrypto.decrypt(""), curContent: String = StringCrypto.decrypt(""), adsProp: String = "", videoNo: String = "", duration: String = "", videoName: String = ""){
        // The category comes from the bean that EffectsDetailAct holds, not from the tapped item,
        // and it falls back to an empty string when that bean or its name is null.
        val currentBean = EffectsDetailAct.getMaterialListBean()
        val category = currentBean?.category?.categoryName?:""
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                PAGE_NAME = StringCrypto.decrypt(""),
                PREDICT_NO = predictNo,
                CUR_CONTENT = curContent,
                CLICK_ELEMENT_ID = button,
                OBJECT_ID = category,
                AD_POSITION_ID = adsProp,
                USER_GENDER = UserConfigManager.instance.getGender().code,
                ACTIVITY_ENTER = videoNo,
                FUNCTION_NAME = FunctionSceneUtil.instance.getSceneName(FunctionScene.IMG_FACE_CHANGE),
                VIEW_DURATION = duration,
                VIDEO_NAME = videoName,
                IMG_NUM = FunctionSceneUtil.instance.getSceneType(FunctionScene.IMG_FACE_CHANGE)
            )
        )
    }


    /**
     * 获取资源
     */
    override fun getMaterial(): MaterialBean? = getItemOrNull(getFirstVisibleItemPosition())

    /**
     * Zero means no cancelled unlock has been recorded yet, and trackUsageDuration skips its event
     * while the value stays zero.
     */
    private var lastClickTime = 0L  // 初始化为 0

    // 获取第一个完全可见item的位置
    private fun getFirstVisibleItemPosition(): Int {
        // Without a RecyclerView this returns -1, so getItemOrNull gives null. A layout manager
        // that is not linear leaves 0, the first item. When no row is fully visible,
        // LinearLayoutManager itself returns -1.
        var firstCompletelyVisibleItemPosition = 0
        val recyclerView = recyclerViewOrNull ?: return -1
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView.layoutManager
            firstCompletelyVisibleItemPosition =
                (linearLayoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }
        return firstCompletelyVisibleItemPosition
    }

    /**
     * Marks the start point for the duration reported on the next set tap.
     */
    override fun onUnlockCancelled() {
        lastClickTime = System.currentTimeMillis()
    }

    private fun trackUsageDuration(material: MaterialBean) {
        val currentTimeMillis = System.currentTimeMillis()
        // The strict greater-than also drops a tap in the same millisecond, or one after the clock
        // has moved backwards.
        if (lastClickTime != 0L && currentTimeMillis > lastClickTime) {  // 确保上次点击时间有效
            // For example, a cancel at 10000 ms and a tap at 12750 ms give 2750 ms, which integer
            // division reports as "2" seconds.
            val durationMs = currentTimeMillis - lastClickTime
            trackFaceChangeEvent(
                button = StringCrypto.decrypt(""),
                adsProp = material.unlockType().des,
                videoNo = material.videoNo ?: "",
                duration = (durationMs / 1000).toString(),
                videoName = material.name ?: "",
            )
        }
    }


    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // Resets the recycled holder to the gray placeholder before the async load, so the
        // previous row's image does not show through.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.loadImage(
            imageView = holder.itemView.findViewById(R.id.imgCover),
            url = item.thumbUrl ?: "",
            placeholderRes = R.color.color_888888,
            errorRes = R.color.color_888888
        )
        // Repeated quick taps are ignored, and the listener captures this row's item rather than
        // the visible one.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // 记录停留时长埋点后处理素材点击
            trackUsageDuration(item)
            // Runs after the tracking call, so the reported duration ends at the tap itself.
            handleMaterialClick((activity), item, FunctionScene.IMG_FACE_CHANGE)
        }
    }
}
