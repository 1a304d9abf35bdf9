/*
 * Shows a generated hair-change result image and offers close, save, share and a main button that
 * opens the hair-change detail page. Callers launch it through start, which puts the work into the
 * static resultHolder and the image URL into the intent. Every button, and each onStart, reports
 * an event through saveWork. saveWork sends nothing unless resultHolder holds a MineWorkBean, and
 * onDestroy clears the holder. Saving disables the save button and shows a loading popup until
 * MediaSaver calls back. On success a dialog offers follow-up choices; on failure a toast appears.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.Item
import unnamed.MediaSaver
import unnamed.PopupBuilder
import unnamed.SaveCallback
import unnamed.StringCrypto

/**
 * 换发型-结果页
 */
class HairChangeMakeResultAct : BaseActivity() {

    /**
     * Click handlers are stored here as lambdas that receive the activity and the clicked view as
     * arguments. initView binds each one by passing this, so the lambdas hold no activity of their
     * own.
     */
    companion object {

        /**
         * Static handoff of the work from start to the page. It is shared by every instance, and
         * while it is null, saveWork sends no events.
         */
        var resultHolder: ResultHolder? = null

        /**
         * 关闭按钮点击事件
         */
        private val onCloseClick = { act: HairChangeMakeResultAct, v: View ->
            act.finish()
        }

        /**
         * 保存按钮的点击事件
         */
        private val onSaveClick = { act: HairChangeMakeResultAct, v: View ->
            act.saveWork(StringCrypto.decrypt(""))
            val llSave = act.findViewById<LinearLayout>(R.id.llSave)
            llSave.isEnabled = false
            val xPopupDialog = SaveLoadingDialog(act)
            PopupBuilder
                .Builder(act)
                .dismissOnTouchOutside(false)
                .asCustom(xPopupDialog)
                .show()
            MediaSaver.saveImage(act, act.imageUrl, object : SaveCallback {
                // The button is re-enabled and the loading popup dismissed before the success
                // dialog opens.
                override fun onSuccess() {
                    llSave.isEnabled = true
                    xPopupDialog.dismiss()
                    val makeResultSaveSuccessDialog = MakeResultSaveSuccessDialog(act) {
                        // The dialog reports a choice as an int. 0 tracks an action together with
                        // a share target, 1 tracks an action alone, and any other value tracks
                        // nothing.
                        when (it) {
                            0 -> act.saveWork(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )

                            1 -> {
                                act.saveWork(StringCrypto.decrypt(""))
                            }

                            else -> {}
                        }
                    }
                    PopupBuilder
                        .Builder(act)
                        .asCustom(makeResultSaveSuccessDialog)
                        .show()
                }

                // A failed save only restores the button, closes the popup and shows a toast. No
                // event is tracked.
                override fun onError(error: MediaSaveError) {
                    llSave.isEnabled = true
                    xPopupDialog.dismiss()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            })
        }

        /**
         * 微信按钮
         */
        private val onWechatShareClick = { act: HairChangeMakeResultAct, v: View ->
            act.saveWork(
                StringCrypto.decrypt(""),
                buttonType = StringCrypto.decrypt("")
            )
            AppLinkHelper.openApp(act, AppLinkHelper.AppInfo.Wechat)
        }

        /**
         * 抖音
         */
        private val onDouyinShareClick = { act: HairChangeMakeResultAct, v: View ->
            act.saveWork(
                StringCrypto.decrypt(""),
                buttonType = StringCrypto.decrypt("")
            )
            AppLinkHelper.openApp(act, AppLinkHelper.AppInfo.DouYin)
        }

        /**
         * 快手
         */
        private val onKsShareClick = { act: HairChangeMakeResultAct, v: View ->
            act.saveWork(
                StringCrypto.decrypt(""),
                buttonType = StringCrypto.decrypt("")
            )
            AppLinkHelper.openApp(act, AppLinkHelper.AppInfo.KS)
        }

        /**
         * 主按钮点击，打开换发型详情页
         */
        private val onMainClick = { act: HairChangeMakeResultAct, v: View ->
            act.saveWork(StringCrypto.decrypt(""))
            HairChangeDetailAct.start(act, PageTag(StringCrypto.decrypt("")))
        }

        /**
         * Setting resultHolder before startActivity is what lets saveWork find the work once the
         * page is running. The URL travels in the intent under the key that imageUrl reads back.
         */
        fun start(context: Context, resultHolder: ResultHolder, imageUrl: String) {
            HairChangeMakeResultAct.resultHolder = resultHolder
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(StringCrypto.decrypt(""), imageUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use. A missing extra becomes an empty string, which is handed as is to Glide
     * and MediaSaver.
     */
    private val imageUrl: String by lazy {
        intent.getStringExtra(StringCrypto.decrypt("")).orEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared holder so the work does not outlive the page. From then on saveWork is
        // a no-op.
        resultHolder = null
    }

    /**
     * 上报作品相关的埋点事件，未持有作品时不上报
     */
    private fun saveWork(
        actionType: String,
        shareTarget: String = StringCrypto.decrypt(""),
        buttonType: String = ""
    ) {
        // Either a missing holder or a work that is not a MineWorkBean ends the call silently. A
        // null materialId is sent as an empty string.
        val holder = resultHolder ?: return
        val workBean = holder.work as? MineWorkBean ?: return
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType,
                shareTarget,
                materialId = workBean.materialId ?: "",
                buttonType = buttonType,
            )
        )
    }

    class ResultHolder {
        /**
         * 作品
         */
        var work: Item? = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again whenever the page returns to the foreground, for example after a
        // share app opened from here. This event can therefore be sent more than once per visit.
        saveWork("", StringCrypto.decrypt(""))
    }

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { v -> onCloseClick(this, v) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { v ->
            onWechatShareClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { v ->
            onDouyinShareClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { v ->
            onKsShareClick(
                this,
                v
            )
        }

        findViewById<LinearLayout>(R.id.llMain).setOnClickListener { v -> onMainClick(this, v) }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener { v -> onSaveClick(this, v) }

    }

    override fun initViewState() {
        super.initViewState()
        // Glide.with(this) ties the request to this activity's lifecycle. The image is decoded as
        // a bitmap straight into the image view.
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(findViewById<ImageView>(R.id.imageView))
    }
}
