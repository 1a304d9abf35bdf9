/*
 * Shows a centered popup that asks the user to accept payment agreements and runs a callback only
 * on explicit agreement. onShow records an analytics event each time the popup appears. onCreate
 * wires four text views. Cancel and agree each record their own event and dismiss, but only agree
 * then calls agreeCallback. The two agreement links open a web page whose location joins decrypted
 * pieces around text from UserConfigManager, and they leave the popup open.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.SdkInitializer
import unnamed.StringCrypto
import unnamed.UserConfigManager

class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback : ()->Unit
) : BaseCenterPopupView(context) {
    companion object {
        /**
         * @param agreeCallback 用户同意后的回调
         */
        fun show(activity: Activity, agreeCallback: () -> Unit) {
            // No outside-touch setting is passed, so outside taps follow the builder's default.
            // Closing the popup that way never calls agreeCallback.
            PopupBuilder.Builder(activity)
                .asCustom(
                    MakeSureAgree4PayDialog(
                        activity,
                        agreeCallback
                    )
                ).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    override fun getMaxWidth(): Int {
        // The width is capped at the screen width minus 64 dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun beforeShow() {
        super.beforeShow()

    }

    override fun onShow() {
        super.onShow()
        // Because this is tracked in onShow, it fires on every showing, not only when the popup is
        // first created.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt("")
            )
        )

    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )

            // Cancel only dismisses the popup, and the caller's flow does not continue.
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )

            // dismiss is called first and agreeCallback runs right after it, synchronously, not
            // after the dismissal finishes.
            dismiss()
            agreeCallback()
        }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            // The location is built by joining decrypted parts around the auto-pay agreement text.
            // The popup stays open, so the user comes back to it after reading.
            SdkInitializer.openWebPage(
                context,
                StringCrypto.decrypt("") + UserConfigManager.getAutoPayAgreementText() + StringCrypto.decrypt(
                    ""
                ) + StringCrypto.decrypt(
                    ""
                ) + StringCrypto.decrypt("")
            )
        }
        // This works the same as the auto-pay link, but it uses the VIP agreement text.
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            SdkInitializer.openWebPage(
                context,
                StringCrypto.decrypt("") + UserConfigManager.getVipAgreementText() + StringCrypto.decrypt(
                    ""
                ) + StringCrypto.decrypt(
                    ""
                ) + StringCrypto.decrypt("")
            )
        }
    }

    private fun initViews() {
        // 无需特殊初始化
    }
}
