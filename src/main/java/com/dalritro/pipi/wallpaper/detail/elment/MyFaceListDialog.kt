/*
 * Shows a bottom popup listing the user's face pictures and reports one chosen picture to a
 * SelectionListener. bindViews wires the list and buttons. Confirming either forwards the list's
 * selected item or opens MediaPicker to add a new picture. Both paths end in selectMedia, which
 * calls the listener, sets mediaChanged and then calls registerEvents. The companion keeps one
 * live instance, and show calls registerEvents on the old one first, so a dialog that closes
 * without a pick reports onCancel.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import kotlinx.android.synthetic.main.dialog_my_face_list.view.*
import unnamed.EventTracker2 as EventTracker
import unnamed.FunctionSceneUtil
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 我的脸列表弹窗
 *
 * 主要功能：
 * 1. 展示用户的头像列表
 * 2. 支持列表编辑模式
 * 3. 支持选择头像或添加新头像
 * 4. 集成事件追踪功能
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: ShowParams,
    private val listener: SelectionListener
) : BaseBottomPopupView(context) {

    // ==================== 数据类定义 ====================

    /**
     * 弹窗显示参数
     * @param item 当前编辑的素材项目
     * @param scene 功能场景
     */
    data class ShowParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )

    /**
     * 选择结果监听器
     * 定义了用户与弹窗交互的回调方法
     */
    interface SelectionListener {
        /**
         * 当媒体被选择时回调
         * @param media 选择的本地媒体对象
         */
        fun onMediaSelected(media: LocalMedia)

        /**
         * 未选择媒体的弹窗在 registerEvents 时回调
         */
        fun onCancel()
    }

    // ==================== 属性定义 ====================

    /** 标记是否已选择过媒体（registerEvents 中据此回调 onCancel） */
    private var mediaChanged = false

    /**
     * Holds the dialog most recently passed to PopupBuilder, so the next show call can close it
     * out before replacing it.
     */
    companion object {
        /** 当前弹窗实例，显示新弹窗前先处理旧实例 */
        private var instance: MyFaceListDialog? = null

        /**
         * 显示弹窗的静态方法
         *
         * @param activity 承载弹窗的 Activity
         * @param params 显示参数（素材项目和功能场景）
         * @param listener 选择结果监听器
         */
        fun show(activity: Activity, params: ShowParams, listener: SelectionListener) {
            // The old instance's registerEvents may call listener code. The catch only prints the
            // error, so a failure there still lets the new dialog open.
            try {
                // 处理之前的实例
                instance?.registerEvents()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 重置实例引用，确保创建新实例
            instance = null
            // The new dialog is stored before it is shown, so a later show call reaches this one.
            instance = MyFaceListDialog(activity, params, listener)

            // 创建 Popup 构建器并显示弹窗
            PopupBuilder.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    // ==================== 生命周期方法 ====================

    /**
     * 未选择过媒体时先触发取消回调
     */
    override fun registerEvents() {
        // selectMedia sets the flag before calling here, so a real pick never also triggers
        // onCancel. The cancel button and show on a newer dialog arrive with the flag false.
        if (!mediaChanged) {
            listener.onCancel()
        }
        super.registerEvents()
    }

    /**
     * 在父类处理后触发事件追踪
     */
    override fun unregisterEvents() {
        // Only preClickId is given here; page keeps its default value.
        super.unregisterEvents()
        trackFaceEvent(
            clickId = "",
            preClickId = StringCrypto.decrypt("")
        )
    }

    /**
     * 初始化视图和事件监听
     * 这是弹窗的核心初始化方法
     */
    override fun bindViews() {
        super.bindViews()

        // 配置头像列表组件
        minePicList.setConfig(
            MinePictureListView.Config(
                mode = MinePictureListView.SceneMode.MAKE,
                scene = params.scene
            )
        )

        // 设置编辑按钮点击事件
        tvEdit.setOnClickListener {
            // The edit click is only tracked when the list has items, but the mode toggles either
            // way.
            if (!minePicList.isEmpty()) {
                trackFaceEvent(clickId = StringCrypto.decrypt(""))
            }
            toggleEditMode()
        }

        // 设置取消按钮点击事件
        tvCancel.setOnClickListener {
            // 追踪取消按钮点击事件
            trackFaceEvent(clickId = StringCrypto.decrypt(""))
            // The cancel button goes through the same registerEvents path; with no pick made, the
            // listener gets onCancel.
            registerEvents()
        }

        // 设置确定按钮点击事件（防抖）
        ClickUtils.applySingleDebouncing(tvSet) {
            // 追踪确认按钮点击事件
            trackFaceEvent(clickId = StringCrypto.decrypt(""))

            // 获取当前选中项
            val selectedItem = minePicList.getSelectedItem()
            // With no selected item, confirming means adding a picture. If the context is not an
            // Activity, the click ends after tracking and nothing opens.
            if (selectedItem == null) {
                // 如果没有选中项，打开媒体选择器添加新头像
                val activity = context as? Activity ?: return@applySingleDebouncing
                // The picker always uses the VIDEO_FACE_CHANGE scene, whatever params.scene holds.
                MediaPicker.pickMedia(
                    activity = activity,
                    params = MediaPicker.PickParams(
                        scene = FunctionScene.VIDEO_FACE_CHANGE,
                        pageTag = PageTag(StringCrypto.decrypt(""))
                    ),
                    callback = object : MediaPickCallback {
                        /**
                         * 媒体选择成功回调
                         */
                        override fun onMediaPicked(media: LocalMedia) {
                            // The new picture is passed to SpecialEffectsModuleHelper, along with
                            // 0, before onMediaChosen refreshes the list, so the refresh can
                            // include it.
                            SpecialEffectsModuleHelper.addPictureToList(media, 0)
                            onMediaChosen(media)
                        }

                        // A cancelled pick leaves the dialog open and mediaChanged false.
                        override fun cancel() {
                        }
                    }
                )
            } else {
                // 如果已有选中项，直接选择该项
                selectMedia(selectedItem)
            }
        }

        // 设置列表事件回调
        minePicList.setEventCallback(object : MinePictureListView.EventCallback {
            override fun onSelectionChanged() {
                minePicList.reloadFrom()
                // This toggles rather than forcing a mode. For example, deleting the last picture
                // while editing turns tvEdit.isSelected from true to false, which re-enables
                // tvSet.
                if (minePicList.isAllChecked() && minePicList.isEmpty()) {
                    toggleEditMode()
                }
            }

            /**
             * 当列表中的图片被选择时触发
             */
            override fun onMediaSelected(media: LocalMedia) {
                onMediaChosen(media)
            }
        })

        // 设置弹窗数据项
        minePicList.setItem(params.item)
    }

    // ==================== 私有辅助方法 ====================

    /**
     * 媒体选择成功的处理逻辑
     *
     * 流程：
     * 1. 刷新图片列表
     * 2. 按列表状态切换编辑模式
     * 3. 选择媒体
     *
     * @param media 用户选择的媒体
     */
    private fun onMediaChosen(media: LocalMedia) {
        minePicList.refresh()
        // If the list is empty after the refresh, edit mode is toggled before the pick is
        // forwarded.
        if (minePicList.isEmpty()) {
            toggleEditMode()
        }
        selectMedia(media)
    }

    /**
     * 切换列表编辑模式
     *
     * 流程：
     * 1. 切换编辑按钮的选中状态
     * 2. 更新按钮文本
     * 3. 启用/禁用确认按钮
     * 4. 通知列表进入或退出编辑模式
     */
    private fun toggleEditMode() {
        // 切换编辑状态
        tvEdit.isSelected = !tvEdit.isSelected
        // tvEdit.isSelected is the only store of edit state. Disabling tvSet while editing keeps
        // confirm from firing in that mode.
        val isEditing = tvEdit.isSelected

        // 更新按钮文本
        tvEdit.text = StringCrypto.decrypt(if (isEditing) "" else "")

        // 在编辑模式下禁用确认按钮
        tvSet.isEnabled = !isEditing

        // 通知列表进入/退出编辑模式
        minePicList.setEditMode(isEditing)
    }

    /**
     * 选择媒体的处理逻辑
     *
     * 流程：
     * 1. 检查媒体是否为空
     * 2. 调用监听器回调
     * 3. 标记媒体已更改
     * 4. 调用 registerEvents
     *
     * @param media 要选择的媒体（可为空）
     */
    private fun selectMedia(media: LocalMedia?) {
        // A null item is ignored: there is no callback, the flag is unchanged and the dialog stays
        // open.
        media?.let {
            listener.onMediaSelected(it)
            mediaChanged = true
            // This runs after mediaChanged is set, so the override skips onCancel.
            registerEvents()
        }
    }

    /**
     * 事件追踪辅助方法
     * 用于记录用户与列表交互的事件
     *
     * @param clickId 点击事件ID（必须）
     * @param page 页面标识（可选）
     * @param preClickId 前一个点击事件ID（可选）
     */
    private fun trackFaceEvent(
        clickId: String,
        page: String = StringCrypto.decrypt(""),
        preClickId: String = StringCrypto.decrypt("")
    ) {
        // Besides the ids, the event carries the current material's category name, the unlock
        // type, the gender code, videoNo and the scene name. A missing category or videoNo becomes
        // an empty string.
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildProperties(
                StringCrypto.decrypt(""),
                page,
                clickId,
                preClickId,
                EffectsDetailAct.currentMaterial()?.category?.categoryName ?: "",
                params.item.unlockType().des,
                UserConfigManager.getGender().code,
                params.item.videoNo ?: "",
                FunctionSceneUtil.getSceneName(params.scene)
            )
        )
    }

    // ==================== 视图相关 ====================

    override fun getImplLayoutId(): Int {
        // This layout provides minePicList, tvEdit, tvCancel and tvSet, which are reached through
        // the synthetic view import.
        return R.layout.dialog_my_face_list
    }

}
