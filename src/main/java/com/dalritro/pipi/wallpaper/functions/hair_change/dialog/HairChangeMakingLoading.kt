/*
 * Shows a full-screen, non-animated loading popup for hair-style generation and tracks how long it
 * stays open. showLoading builds it, keeps a weak reference for dismissLoading, and shows it;
 * onShow logs an event and starts the timer, and onCreate loads the preview and level-specific
 * artwork. The close button and the back key both open HairChangeMakingRetainDialog. When that
 * dialog's callback fires, callback.onFinish runs and this popup dismisses. onDestroy then
 * dismisses the retain dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.DataCallback
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

//换发型生成loading弹窗
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: Callback2,
) :
    BaseFullScreenPopupView(activity) {
    /**
     * Set in onShow and read by onCloseClick to report elapsed milliseconds; it stays 0 until the
     * popup has been shown.
     */
    private var startTime: Long = 0


    companion object {
        /**
         * Weak, so this static field does not keep the popup or its activity alive; get() may
         * return null after collection.
         */
        private var instance: WeakReference<HairChangeMakingLoading>? = null

        // 销毁
        fun dismissLoading() {
            // Safe to call repeatedly or before any show; the reference is cleared either way.
            instance?.get()?.dismiss()
            instance = null
        }

        fun showLoading(
            activity: Activity,
            paramsBean: ParamsBean,
            callback: Callback2,
        ) {
            val hairChangeMakingLoading = HairChangeMakingLoading(activity, paramsBean, callback)
            // Replaces any earlier reference, so dismissLoading only reaches the most recently
            // built popup.
            instance = WeakReference(hairChangeMakingLoading)
            // Touches outside are ignored, so the popup closes only through the retain-dialog path
            // or dismissLoading.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(hairChangeMakingLoading)
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_hair_change_making_loading

    override fun onCreate() {
        super.onCreate()

        // With no media or no path, the preview is left empty.
        val pathStr = paramsBean.localMedia?.path
        if (pathStr != null) {
            Glide.with(activity).load(pathStr).into(findViewById<ImageView>(R.id.imgPreView));
        }
        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        //背景
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(when (paramsBean.tony.level) {
            // Levels 2 and 3 get their own background; any other level, such as 0 or 5, falls back
            // to level 1.
            2 -> R.mipmap.bg_change_hair_level_2
            3 -> R.mipmap.bg_change_hair_level_3
            else -> R.mipmap.bg_change_hair_level_1
        })
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        );
    }

    private fun onCloseClick(view: View?) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                paramsBean.tony.extName,
                "",
                UserConfigManager.getGender().code,
                "",
                paramsBean.fromPageTag.info,
                "",
                (System.currentTimeMillis() - startTime).toString(),
                0,
                "",
                "",
                paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString(),
            )
        )
        // The popup is not dismissed here; closing waits on the retain dialog's callback.
        showRetainDialog()
    }


    /**
     * 展示保留弹窗
     */
    private fun showRetainDialog() {
        // The Boolean passed to the callback is ignored; any call finishes the flow.
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : DataCallback<Boolean> {
            override fun call(data: Boolean) {
                // onFinish runs before dismiss, so the caller is notified while this popup is
                // still attached.
                this@HairChangeMakingLoading.callback.onFinish()
                this@HairChangeMakingLoading.dismiss()
            }
        })
    }

    /**
     * Returning true consumes the back press, so the popup stays open and the retain dialog is
     * shown instead.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    interface Callback2 {
        fun onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Takes down a retain dialog still on screen, so it does not outlive the loading popup.
        HairChangeMakingRetainDialog.dismiss()
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt(""),
                paramsBean.tony.extName,
                "",
                UserConfigManager.getGender().code,
                "",
                paramsBean.fromPageTag.info,
                "",
                "",
                0,
                "",
                "",
                paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString()
            )
        )
        // Set after the event is sent, so the close event measures time from this point.
        startTime = System.currentTimeMillis()
    }

    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        //是否免费
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1,
    )
}
