/*
 * Shows a bottom sheet where the user picks images for a two-face swap on one material, then
 * starts the making screen. When the view is created, it parses the material's extra JSON into
 * face template entries. It then builds one sample URL per face and hands the list to the target
 * bundle view, and links the user image library to that view. These steps must run in that order,
 * because the samples are read from the list that parsing fills. Confirming requires VIP status
 * and at least one of the two image slots filled.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.DialogCallback
import unnamed.StringCrypto
import unnamed.ToastUtil
import unnamed.UserConfigManager
import unnamed.VipManager

/**
 * 双人换脸对话框
 * 用于管理双人换脸所需的图片资源
 */
class DualFaceSelectingDialog(
    private val activity: Activity,
    private val material: MaterialBean
) : BasePopupWindow(activity) {

    /**
     * Assigned in init, so it is ready before onViewCreated registers the click listeners.
     */
    private lateinit var binding: DialogDualFaceSelectingBinding

    /**
     * Builds the dialog and shows it at once; the caller keeps no reference to it.
     */
    companion object Launcher {
        fun show(activity: Activity, bean: MaterialBean) {
            val dialog = DualFaceSelectingDialog(activity, bean)
            dialog.showPopupWindow()
        }
    }

    init {
        binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        // Anchoring at the bottom matches the slide-up show and slide-down dismiss animations
        // defined below.
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onCreateShowAnimation(): Animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()

    override fun onCreateDismissAnimation(): Animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.manageButton.setOnClickListener { onManageClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        loadTemplateInfo()
        loadSampleImages()
        setupViews()
    }

    /**
     * 加载模板信息
     */
    private fun loadTemplateInfo() {
        val jsonUrl = material.extraJsonUrl
        // With no extra JSON, the template list is left as it was and loadSampleImages may find it
        // empty and return.
        if (jsonUrl.isNullOrEmpty()) return

        try {
            val jsonElement = JsonParser().parse(jsonUrl)
            val jsonArray = jsonElement.asJsonArray

            val type = object : TypeToken<MutableList<TCFaceTemplateInfoItem>>() {}.type
            // The material object outlives the dialog, so the list is cleared first; reopening for
            // the same material then does not duplicate entries.
            material.parsedTemplateInfoList.clear()
            material.parsedTemplateInfoList.addAll(Gson().fromJson(jsonArray, type))
        } catch (e: Exception) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            e.printStackTrace()
        }
    }

    /**
     * 加载示例图片
     */
    private fun loadSampleImages() {
        if (material.parsedTemplateInfoList.isEmpty()) return

        val sampleImgList = mutableListOf<String>()
        material.parsedTemplateInfoList.forEach { templateItem ->
            val mediaUrl = (material.thumbUrl ?: material.videoUrl ?: "")
            // Appends the face box X, Y, Width and Height with separators, so two template faces
            // give two sample entries in template order.
            val combinedUrl = "$mediaUrl${StringCrypto.decrypt("")}" +
                    "${templateItem.FaceInfo.X}${StringCrypto.decrypt("")}" +
                    "${templateItem.FaceInfo.Y}${StringCrypto.decrypt("")}" +
                    "${templateItem.FaceInfo.Width}${StringCrypto.decrypt("")}" +
                    "${templateItem.FaceInfo.Height}"
            sampleImgList.add(combinedUrl)
        }
        binding.targetBundleView.setSampleImgList(sampleImgList)
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        binding.userImgLibView.apply {
            bindTargetBundleView(binding.targetBundleView)
            attachActivity(activity)
        }
    }

    /**
     * 返回按钮点击事件
     */
    private fun onBackClick(view: View) {
        dismiss()
    }

    /**
     * 管理图库按钮点击事件
     */
    private fun onManageClick(view: View) {
        toggleManageMode()
    }

    /**
     * 切换管理模式
     */
    private fun toggleManageMode() {
        // Refreshes the list first so the icon reflects its current state: an empty list shows the
        // finish icon, otherwise the manage icon.
        binding.userImgLibView.refreshList()
        binding.manageButton.setImageResource(
            if (binding.userImgLibView.isListEmpty()) {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            } else {
                R.mipmap.ic_activity_dual_face_selecting_btn_manage
            }
        )
    }

    /**
     * 确定按钮点击事件
     */
    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    /**
     * 确认选择，进入制作页面
     */
    private fun confirmSelection() {
        // 判断拥有权限
        if(!UserConfigManager.instance.isVip()) {
            // Non-VIP users get the unlock dialog for the dual-face scene; its close callback does
            // nothing, and the method returns without launching.
            VipManager.instance.showVipDialog(activity,  VipViewCommon.PresetStrategyItemList(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.DUAL_FACE_IMG, null
            ), object : DialogCallback {
                override fun close() {
                }
            })
            return
        }

        val mediaList = mutableListOf<LocalMedia>()

        val selectedMediaMap = binding.userImgLibView.selectedMediaMap
        // Slots are keyed 0 and 1; a missing slot becomes an empty LocalMedia, so the list always
        // holds two items in slot order.
        mediaList.add(selectedMediaMap.get(0) ?: LocalMedia())
        mediaList.add(selectedMediaMap.get(1) ?: LocalMedia())

        var emptyCount = 0
        mediaList.forEach { localMedia ->
            if (localMedia?.path.isNullOrEmpty()) {
                emptyCount++
            }
        }

        // Only when both paths are empty is a toast shown; for example, slot 0 filled and slot 1
        // missing gives a count of 1 and still launches.
        if (emptyCount > 1) {
            ToastUtil.show(StringCrypto.decrypt(""), context)
            return
        }

        // Passes the material with its parsed template list together with both slots, including
        // any empty placeholder.
        DualFaceMakingActivity.launch(activity, material, mediaList)
    }
}
