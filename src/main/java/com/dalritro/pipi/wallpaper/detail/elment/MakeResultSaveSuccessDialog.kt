/*
 * Shows a centered popup after a made result is saved, loads an auto-showing ad into its container
 * and reports analytics events. Tapping tvKnow reports an action, runs the optional onKnow
 * callback and dismisses the popup. Unregistering events reports a second action. Every report
 * reads the shared MakeResultAct.resultData: material items and mine-work items go to different
 * report builders, and any other or null result sends nothing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean

import kotlinx.android.synthetic.main.dialog_make_result_save_success.view.*

import unnamed.AdConfig3
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto
import unnamed.UserConfigManager

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val onKnow: (() -> Unit)? = null,
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success

    override fun onCreate() {
        super.onCreate()

        // The report goes out before onKnow runs, so it reads MakeResultAct.resultData as it was
        // before the callback acts.
        tvKnow.setOnClickListener {
            reportResultAction(StringCrypto.decrypt(""))
            onKnow?.invoke()
            dismiss()
        }

        loadAd()
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Sent each time the base popup calls unregisterEvents, in addition to any click report.
        // The second positional argument lands in the forwarded module slot.
        reportResultAction(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    private fun loadAd() {
        // The ad needs an Activity. If the popup's context is any other Context, no ad is
        // requested and flAd keeps only its layout content.
        val activity = context as? Activity ?: return
        AdController.Builder(AdTag.AD_33004)
            .enableAutoShow()
            .setAdContainer(
                AdConfig3().apply {
                    container = flAd
                }
            )
            .build()
            .showAd(activity)
    }

    private fun reportMaterialWork(
        action: String,
        from: String = StringCrypto.decrypt(""),
        module: String = StringCrypto.decrypt(""),
        sub: String = "",
        detail: String = "",
        extra: String = "",
    ) {
        // Returns without tracking unless the shared result item is a MaterialBean, which covers a
        // null resultData as well.
        val bean = MakeResultAct.resultData?.item as? MaterialBean ?: return
        val categoryList = EffectsDetailAct.materialList()
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                page = StringCrypto.decrypt(""),
                from = from,
                action = action,
                module = module,
                category = categoryList?.category?.categoryName ?: "",
                charge_type = bean.unlockType().des,
                bind_type = UserConfigManager.getGender().code,
                finish_no = bean.videoNo ?: "",
                model_type = FunctionSceneUtil.getSceneName(scene),
                extra_params = extra,
                works_name = bean.name ?: ""
            )
        )
    }

    private fun reportMineWork(
        action: String,
        from: String = StringCrypto.decrypt(""),
        module: String = StringCrypto.decrypt(""),
        sub: String = "",
        detail: String = "",
        extra: String = "",
    ) {
        // Uses the same guard for MineWorkBean. This event carries fewer properties, and its
        // finish_no comes from materialId instead of videoNo.
        val bean = MakeResultAct.resultData?.item as? MineWorkBean ?: return
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                page = StringCrypto.decrypt(""),
                from = from,
                action = action,
                module = module,
                finish_no = bean.materialId ?: "",
                model_type = FunctionSceneUtil.getSceneName(scene),
                extra_params = extra,
            )
        )
    }

    // The first argument after action goes to "module"; "from" keeps its own default
    private fun reportResultAction(
        action: String,
        from: String = StringCrypto.decrypt(""),
        module: String = "",
        sub: String = "",
        detail: String = "",
        extra: String = "",
    ) {
        // The arguments shift one slot when forwarded: from becomes module, module becomes sub,
        // sub becomes detail and detail becomes extra. For example, reportResultAction(a, x) sends
        // action a with module x, while the inner from keeps its default. When neither check is
        // true, nothing is reported.
        if (MakeResultAct.resultData?.isMaterial() == true) {
            reportMaterialWork(action, module = from, sub = module, detail = sub, extra = detail)
        } else if (MakeResultAct.resultData?.isMineWork() == true) {
            reportMineWork(action, module = from, sub = module, detail = sub, extra = detail)
        }
    }
}
