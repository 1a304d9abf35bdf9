/*
 * Binds a list of material videos, each with a cover image and a player view, and reports tracking
 * events about starting, stopping and using a material. The base adapter drives playback through
 * createItem, convert and the onPlayStarted/onPlayStopped callbacks. onPlayStarted hides the cover
 * of the first completely visible item and starts the timers that later duration reports read.
 * Tapping the set button first reports the time played since lastPlayTime and then hands the
 * material to handleMaterialClick. onUnlockCancelled restarts that interval.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.ImageLoader
import unnamed.MaterialActionHandler
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VideoPlayItem

/**
 * The current material is always the item at the first completely visible position, and that same
 * position also selects the play item whose cover is shown or hidden.
 */
class EffectsDetailAdapter(activity: AppCompatActivity, scene: FunctionScene) :
    BaseDetailAdapter(activity, R.layout.item_detail_face_change_video),
    MaterialActionHandler {

    var scene: FunctionScene = scene
    private var activity2: AppCompatActivity = activity

    /**
     * Lets the activity used for click handling be replaced after construction; the activity
     * already given to the base class is not changed by this setter.
     */
    var hostActivity: AppCompatActivity
        get() = activity2
        set(value) {
            activity2 = value
        }

    /**
     * The category name is taken from EffectsDetailAct.getMaterialList() rather than from the
     * reported material, and falls back to empty when that call or its category is null; the scene
     * name comes from the current scene field.
     */
    private fun reportEvent(
        eventName: String,
        eventCategory: String = StringCrypto.decrypt(""),
        sourceName: String = StringCrypto.decrypt(""),
        unlockType: String = "",
        videoNo: String = "",
        duration: String = "",
        materialName: String = ""
    ) {
        val bean = EffectsDetailAct.getMaterialList()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                pageName = StringCrypto.decrypt(""),
                eventCategory = eventCategory,
                eventName = eventName,
                sourceName = sourceName,
                categoryName = bean?.category?.categoryName ?: "",
                unlockType = unlockType,
                genderCode = UserConfigManager.gender.code,
                videoNo = videoNo,
                sceneName = FunctionSceneUtil.getSceneName(scene),
                duration = duration,
                materialName = materialName
            )
        )
    }

    /**
     * Duration is whole seconds by integer division, so 2,500 ms elapsed reports "2"; nothing is
     * sent while lastPlayTime is still 0 or the clock has not moved past it.
     */
    private fun reportPlayDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        if (lastPlayTime != 0L && now > lastPlayTime) {
            val durationSeconds = (now - lastPlayTime) / 1000
            reportEvent(
                StringCrypto.decrypt(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                duration = durationSeconds.toString(),
                materialName = bean.name ?: ""
            )
        }
    }
    override fun useMaterial(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene,
        index: Int
    ) {
        super.useMaterial(
            activity,
            bean,
            scene,
            index
        )
    }

    /**
     * Null when no item is completely visible or there is no recycler view, because the position
     * is then -1 and getMaterialAt returns null outside the list.
     */
    override fun getMaterial(): MaterialBean? {
        return getMaterialAt(getFirstVisiblePosition())
    }

    override fun handleMaterialClick(
        activity: Activity,
        bean: MaterialBean,
        scene: FunctionScene
    ) {
        super.handleMaterialClick(
            activity,
            bean,
            scene
        )
    }

    /**
     * Shows the cover again on the items directly above and below the visible one, then sends a
     * stop event for the current material without a duration.
     */
    override fun onPlayStopped() {
        val position = getFirstVisiblePosition()
        val playItems = getPlayItemMap()
        // 相邻item重新显示封面
        if (playItems.containsKey(position - 1)) {
            playItems[position - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }
        if (playItems.containsKey(position + 1)) {
            playItems[position + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }
        var material = getMaterial()
        if (material != null) {
            reportEvent(
                StringCrypto.decrypt(""),
                sourceName = StringCrypto.decrypt(""),
                unlockType = material.unlockType().des,
                videoNo = material.videoNo ?: "",
                materialName = material.name ?: ""
            )
        }
    }

    /**
     * Start of the interval measured by reportPlayDuration; 0 until the first play start, then
     * reset on each start and on a cancelled unlock.
     */
    private var lastPlayTime: Long = 0

    // 埋点：以currentBean为准
    private var currentBean: MaterialBean? = null
    /**
     * Set only together with currentBean in onPlayStarted and, unlike lastPlayTime, not touched by
     * onUnlockCancelled.
     */
    private var playStartTime: Long = 0

    /**
     * Never resets playStartTime, so calls 10 s and then 20 s after the same start report 10 and
     * 20; no material name is sent.
     */
    fun reportCurrentDuration() {
        val bean = currentBean ?: return
        val now = System.currentTimeMillis()
        if (playStartTime == 0L || now <= playStartTime) return
        val durationSeconds = (now - playStartTime) / 1000
        reportEvent(
            StringCrypto.decrypt(""),
            unlockType = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            duration = durationSeconds.toString())
    }

    /**
     * A missing video URL becomes an empty string; the cache path is derived per material.
     */
    override fun createItem(holder: BaseViewHolder, bean: MaterialBean): VideoPlayItem {
        val cachePath = SpecialEffectsModuleHelper.getMaterialCachePath(context, bean)
        return VideoPlayItem(holder, bean.videoUrl ?: "", cachePath)
    }

    override fun convert(holder: BaseViewHolder, bean: MaterialBean) {
        super.convert(holder, bean)
        // Resetting to grey first keeps a recycled holder from showing the previous item's
        // thumbnail while the new one loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.load(
            holder.itemView.findViewById<ImageView>(R.id.imgCover),
            bean.thumbUrl ?: "",
            placeHolder = R.color.color_888888,
            error = R.color.color_888888
        )
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        // Debounced so a burst of taps is handled once; the duration is reported before the click
        // is handled.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // 上报播放时长
            reportPlayDuration(bean)
            handleMaterialClick(
                hostActivity,
                bean,
                scene = scene
            )
        }
    }

    /**
     * Returns -1 without a recycler view and 0 for a non-linear layout manager; a linear one gives
     * -1 when no item is fully visible.
     */
    override fun getFirstVisiblePosition(): Int {
        val recyclerView = getRecyclerView()
        return if (recyclerView != null) {
            when (val layoutManager = recyclerView.layoutManager) {
                is LinearLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPosition()
                else -> 0
            }
        } else -1
    }

    /**
     * Acts only when the play item map holds the visible position; hiding its cover reveals the
     * video, and both timers get the current time.
     */
    override fun onPlayStarted() {
        val position = getFirstVisiblePosition()
        val playItems = getPlayItemMap()
        if (playItems.containsKey(position)) {
            val playItem = playItems[position] ?: return
            playItem.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.GONE
            val bean = getMaterial()
            if (bean != null) {
                lastPlayTime = System.currentTimeMillis()
                // 初始化定时上报计时
                playStartTime = System.currentTimeMillis()
                currentBean = bean
            }
        }
    }

    /**
     * Restarts the interval, so the next reportPlayDuration counts only from the cancellation.
     */
    override fun onUnlockCancelled() {
        lastPlayTime = System.currentTimeMillis()
    }
}
