/*
 * Shows a centered satisfaction prompt after a save and records the user's answer as a tracking
 * event. show() builds the popup with back-press and outside-touch dismissal turned off, so the
 * user leaves through the close icon or one of the two choice rows. Each of these runs
 * reportFeedback, notifies the caller through a callback and then dismisses. unregisterEvents adds
 * one more event at teardown. reportFeedback reads the shared MakeResultAct.launcher result rather
 * than data passed into the dialog.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto

/**
 * 保存成功后客户满意ces反馈
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccess: Boolean,
    private val scene: FunctionScene,
    private val satisfyCallback: Callback2<Boolean>,
    private val dismissCallback: Callback2<Boolean>,
) : BaseCenterPopupView(context) {

    /**
     * The layout must contain the ivClose, clSatisfy, clDispleasure, ivSatisfy, ivDispleasure and
     * ivSuccess ids that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    /**
     * Handles the close path and returns true to mark the event as handled; the ivClose click also
     * routes here, so both report and notify the same way.
     */
    override fun onBackPressed(): Boolean {
        reportFeedback(action = StringCrypto.decrypt(""))
        // dismissCallback is called before dismiss is requested and is used only on this close
        // path.
        dismissCallback.call(true)
        dismiss()
        return true
    }

    /**
     * Sends a further event during base-class teardown, after whichever action closed the popup;
     * showSuccess picks the decrypted content value.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()
        reportFeedback(
            action = "",
            content = StringCrypto.decrypt(if (showSuccess) "" else "")
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        // 不满意
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            // Dissatisfied choice: report, mark this row's icon as selected, notify, then dismiss.
            reportFeedback(action = StringCrypto.decrypt(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_feedback_select)
            // dismissCallback is not called on this path, so the caller learns the outcome only
            // through satisfyCallback(false).
            satisfyCallback.call(false)
            // 结束弹窗
            dismiss()
        }
        // 满意
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            // Satisfied choice mirrors the dissatisfied one, with the icons swapped and true
            // passed to satisfyCallback.
            reportFeedback(action = StringCrypto.decrypt(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_feedback_unselect)
            satisfyCallback.call(true)
            // 结束弹窗
            dismiss()
        }
        // 是否显示制作成功icon
        findViewById<ImageView>(R.id.ivSuccess).visibility = if (showSuccess) View.VISIBLE else View.GONE
    }

    // 上报反馈事件，仅当当前制作结果为素材时上报
    private fun reportFeedback(
        action: String,
        type: String = StringCrypto.decrypt(""),
        content: String = "",
    ) {
        // The event describes whatever result MakeResultAct currently holds; if resultData is null
        // or its item is not a MaterialBean, nothing is tracked.
        val launcher = MakeResultAct.launcher.resultData
        val item = launcher?.item
        // item can only be a MaterialBean when launcher is non-null; the explicit check lets
        // launcher.source be read without a null check.
        if (item is MaterialBean && launcher != null) {
            // A null videoNo or name is sent as an empty string, and scene is sent as its name
            // from FunctionSceneUtil; no caller here passes type, so it always takes its default.
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    custom_flag_1 = StringCrypto.decrypt(""),
                    custom_vip_pl = StringCrypto.decrypt(""),
                    custom_select = action,
                    custom_select_reason = type,
                    function_pl = launcher.source,
                    function_type = FunctionSceneUtil.instance.getSceneName(scene),
                    video_id = item.videoNo ?: "",
                    video_name = item.name ?: "",
                    system_configuration = content,
                )
            )
        }
    }

    companion object {
        /**
         * The caller supplies both callbacks; satisfyCallback receives true or false for the
         * chosen row, and dismissCallback receives true only when the popup is closed.
         */
        fun show(
            context: Context,
            showSuccess: Boolean,
            scene: FunctionScene,
            satisfyCallback: Callback2<Boolean>,
            dismissCallback: Callback2<Boolean>,
        ) {
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(SaveSuccessCustomerFeedbackDialog(context, showSuccess, scene, satisfyCallback, dismissCallback))
                .show()
        }
    }
}
