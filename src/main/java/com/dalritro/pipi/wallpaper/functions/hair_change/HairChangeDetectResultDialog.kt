/*
 * Shows a full-screen popup after a face has been detected for the hair-change feature, with the
 * detected image, a face-shape line, a partly highlighted title and a list of recommended haircuts
 * fetched from the network. bindViews sets up everything once the layout exists, and the view
 * binding it creates is shared by the title and network helpers. The start button sends the user
 * either straight to the hair-change screen or through a VIP purchase dialog first. Every user
 * action and the popup's display are reported through trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.ColorHelper
import unnamed.DialogCallback
import unnamed.EventTracker2
import unnamed.FaceShapeHelper
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?,
) : BaseFullScreenPopupView(context) {

    companion object {
        /**
         * Touching outside does not close the popup; the close button's listener calls dismiss.
         */
        fun show(
            context: Context,
            gender: GenderEnum,
            detectedMedia: LocalMedia,
            pageTag: PageTag?,
        ) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(HairChangeDetectResultDialog(context, gender, detectedMedia, pageTag))
                .show()
        }
    }

    /**
     * This is only assigned in bindViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_detect_result
    }

    /**
     * 设置标题中的高亮文字
     */
    private fun setHighlightedTitle() {
        val fullText = StringCrypto.decrypt("")
        val spannable = SpannableString(fullText)

        // 重点文字
        val highlightText = StringCrypto.decrypt("")
        val highlightColor = ColorHelper.parseColor(StringCrypto.decrypt(""))

        // 找到重点文字的位置
        val highlightStart = fullText.indexOf(highlightText)
        // The +1 makes the end exclusive bound land just past the marker's first character; if the
        // highlight begins at index 3 and the marker at index 6, the span covers [3, 7), so
        // characters 3 to 6 are colored and bold.
        val highlightEnd = fullText.indexOf(StringCrypto.decrypt("")) + 1

        // 设置颜色
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            highlightStart,
            highlightEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置粗体
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            highlightStart,
            highlightEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvTitle.text = spannable
    }

    override fun bindViews() {
        // 上报弹窗展示事件
        trackEvent(StringCrypto.decrypt(""))

        // This must come before setHighlightedTitle and loadHaircutRecommendations, which both
        // write into views through binding.
        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)

        // 显示检测到的图片（主图）
        ImageLoader.loadImage(binding.ivImage, detectedMedia.cacheFileName, 0)

        // 关闭按钮
        binding.btnClose.setOnClickListener {
            // 上报关闭事件
            trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            dismiss()
        }

        // 设置脸型文案
        val faceShapeText = String.format(
            StringCrypto.decrypt(""),
            FaceShapeHelper.getFaceShapeName(detectedMedia.faceShape)
        )
        // The face-shape name comes from FaceShapeHelper mapping detectedMedia.faceShape and is
        // placed into a decrypted format string.
        binding.tvFaceShape.text = faceShapeText

        // 开始按钮
        binding.btnStart.setOnClickListener {
            // 检查VIP权限
            checkVipAndStart()
        }

        // 设置标题重点文字颜色
        setHighlightedTitle()

        // 加载发型推荐
        loadHaircutRecommendations()
    }

    /**
     * 加载发型推荐
     */
    private fun loadHaircutRecommendations() {
        // lifecycleScope cancels this request when the popup's lifecycle is destroyed, so a late
        // response is not applied.
        lifecycleScope.launch {
            try {
                // 使用通过 StringCrypto 加密的URL
                val encryptedUrlBase = StringCrypto.decrypt("")
                val genderPrefix = StringCrypto.decrypt("")
                val urlTail = StringCrypto.decrypt("")
                // With a gender code of 1 and face shape 2, the URL is the base, then the gender
                // prefix and "1", then the tail and "2".
                val url = encryptedUrlBase + (genderPrefix + gender.code) + (urlTail + detectedMedia.faceShape)

                // await suspends until the response is parsed as a list of strings; any request or
                // parse failure goes to the catch below.
                val haircutList = Get<List<String>>(url).await()

                // 设置发型文本
                binding.tvHaircut.text = haircutList.joinToString(separator = StringCrypto.decrypt(""))
            } catch (e: Exception) {
                // On failure the error is only printed, and tvHaircut keeps the text it already
                // had.
                e.printStackTrace()
            }
        }
    }

    /**
     * 检查VIP权限并开始换发型
     */
    private fun checkVipAndStart() {
        // 上报点击事件
        trackEvent(
            eventType = StringCrypto.decrypt(""),
            fixType = StringCrypto.decrypt("")
        )

        // The cast below requires that the popup was created with an Activity context; otherwise
        // it throws ClassCastException.
        if (UserConfigManager.isVip()) {
            // 已经是VIP，直接开始
            startHairChangeExec()
        } else {
            // 非 VIP，弹出 VIP 购买弹窗
            VipManager.showVipDialog(
                context as Activity,
                VipViewCommon.Params(functionScene = FunctionScene.HAIR_CHANGE),
                object : DialogCallback {
                    // Only a successful grant starts the hair-change screen; other outcomes of the
                    // VIP dialog do nothing here.
                    override fun onGrantSuccess() {
                        // VIP 购买成功，开始换发型
                        startHairChangeExec()
                    }
                }
            )
        }
    }

    /**
     * 开始换发型
     */
    private fun startHairChangeExec() {
        // 启动换发型执行页面
        HairChangeExecVBAct.start(
            context,
            detectedMedia,
            gender,
            pageTag ?: PageTag("")
        )
    }

    /**
     * 上报事件
     */
    private fun trackEvent(
        eventType: String,
        fixType: String = ""
    ) {
        // Gender appears twice: once as the user's configured gender and once as this popup's
        // gender converted to a string. When pageTag is null, originPage falls back to an empty
        // string.
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                page = StringCrypto.decrypt(""),
                subPage = StringCrypto.decrypt(""),
                fixType = fixType,
                eventType = eventType,
                gender = UserConfigManager.getGender().code,
                originPage = pageTag?.info ?: "",
                sex = gender.code.toString(),
            )
        )
    }
}
