/*
 * Shows a centred popup after a hairstyle result is saved, with share buttons, a close button and
 * an ad slot. The companion show method wraps a new dialog in PopupBuilder. The base popup calls
 * bindViews, which wires the buttons and then requests the ad. Each share tap logs a tracking
 * event built from paramsBean and then opens the chosen app. unregisterEvents logs one more event,
 * and paramsBean is the state all these steps read.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.AdConfig3
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 保存成功
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(
    private val mContext: Context,
    var paramsBean: ParamsBean
) : BaseCenterPopupView(mContext) {

    /**
     * Holds the values the tracking events report. faceShape stays -1 when the caller leaves it
     * out, so the unregister event then sends "-1".
     */
    @Keep
    data class ParamsBean(
        var tony: HairChangeBean, // 传递进来的发型bean
        var isFree: Boolean,// HairChangeBean是否是免费获得的发型
        var fromPageTag: PageTag, // 从哪个页面传递过来的
        var gender: Int, // 当前用户选择的性别
        var faceShape: Int = -1 // 当前用户选择的脸型
    )

    companion object {
        /**
         * @param context 上下文
         * @param bean 参数
         */
        fun show(context: Context, bean: ParamsBean) {
            // Each call builds a new SaveSuccessDialog from the given context and bean.
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, bean))
                .show()
        }
    }

    private fun loadAd() {
        // Reads the view's own context. If that context is not an Activity, the ad request is
        // skipped silently and the dialog keeps working without it.
        val activity = context as? Activity ?: return
        // The ad shows itself on load and draws into the flAd frame, which findViewById can only
        // find once the layout is inflated.
        AdController.Builder(AdTag.AD_33005)
            .enableAutoShow()
            .setAdContainer(
                AdConfig3().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) }
            ).build()
            .showAd(activity)
    }

    override fun bindViews() {
        super.bindViews()
        // Click listeners are attached before the ad request starts.
        initViews()
        loadAd()
    }

    /**
     * 初始化View层级事件
     */
    private fun initViews() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * 分享
     */
    private fun shareToApp(appInfo: AppLinkHelper.AppInfo) {
        // The event is logged before the app launch. A null hairResultBean gives empty template
        // fields. aigc_type reads the global user gender while gender comes from paramsBean, so
        // the two can differ.
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                token = StringCrypto.decrypt(""),
                ext_name = paramsBean.tony.extName,
                aigc_type = UserConfigManager.instance.gender.code,
                template_id = paramsBean.tony.hairResultBean?.materialId ?: "",
                from_page = paramsBean.fromPageTag.info,
                platform_name = appInfo.appName,
                template_name = paramsBean.tony.hairResultBean?.name ?: "",
                gender = "${paramsBean.gender}"
            )
        )
        // Launches with the constructor's mContext, not the view's context used for the ad.
        AppLinkHelper.launchApp(mContext, appInfo)
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Logged after the base class unregisters its events. Unlike the share event, it sends
        // face_shape and has no platform_name.
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                token = StringCrypto.decrypt(""),
                ext_name = paramsBean.tony.extName,
                aigc_type = UserConfigManager.instance.gender.code,
                template_id = paramsBean.tony.hairResultBean?.materialId ?: "",
                from_page = paramsBean.fromPageTag.info,
                template_name = paramsBean.tony.hairResultBean?.name ?: "",
                gender = "${paramsBean.gender}",
                face_shape = "${paramsBean.faceShape}"
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }
}
