/*
 * Shows a centred popup that lists dissatisfaction options, lets the user pick one, and sends a
 * tracking event for each interaction. The options come from SpecialEffectsModuleHelper and are
 * inflated into the radio group once it is laid out. Picking an option, submitting, closing,
 * tapping the "more" link and unregistering events all go through reportFeedback. reportFeedback
 * reads the shared MakeResultAct.resultData, so it sends nothing while that holds no MaterialBean
 * item. Dismissal ends in onDismiss, which hands true to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppFeedbackHelper
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto

/**
 * 描述：不满意反馈弹窗
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_displeasure

    /**
     * 控件初始化
     */
    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            onSubmitClick()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick() }

        // 单选组件添加选中事件监听
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) return@setOnCheckedChangeListener
            // The guard above skips the -1 id the group reports when its check is cleared, so this
            // lookup runs only for a checked button. Each change of choice sends its own report,
            // separate from the one sent on submit.
            val rb = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
            )
            val content = rb.text.toString()
            // 上报不满意信息
            reportFeedback(StringCrypto.decrypt(""), opt = content)
        }

        // 添加点击更多文字点击事件，并改变文字颜色
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringCrypto.decrypt(""))
            .setClickSpan(
                Color.parseColor(StringCrypto.decrypt("")),
                true
            ) { onMoreClick() }.create()

        // 填充不满意选项
        findViewById<RadioGroup>(R.id.radioGroup).post {
            // Posting defers filling until the group has been laid out. loadOptions clears
            // existing children first, so running it again does not duplicate options.
            loadOptions()
        }

    }

    private fun loadOptions() {
        val options = SpecialEffectsModuleHelper.getBadIdeas()
        findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        options.forEach { addOption(it) }
    }

    private fun addOption(opt: String) {
        // Inflating with the group as parent but attachToRoot false gives the button the group's
        // layout params, while addView below does the attaching.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton,
            findViewById(R.id.radioGroup),
            false
        )
        // If the inflated root is not a RadioButton, the view is still added, just without the
        // option text.
        if (view is RadioButton) {
            view.text = opt
        }
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }

    /**
     * 提交按钮点击事件
     */
    private fun onSubmitClick() {
        val checkedId = findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
        // With nothing selected, the dialog stays open after the toast and no report is sent.
        if (checkedId == -1) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        val rb = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
            findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
        )
        val content = rb.text.toString()
        // 上报
        reportFeedback(StringCrypto.decrypt(""), opt = content)
        ToastUtils.showShort(StringCrypto.decrypt(""))
        // Dismissing here leads to onDismiss, which invokes the callback.
        dismiss()
    }

    /**
     * X 号点击事件
     */
    private fun onCloseClick() {
        // 关闭也上报一次意见
        reportFeedback(StringCrypto.decrypt(""))
        dismiss()
    }

    /**
     * 更多 点击事件
     */
    private fun onMoreClick() {
        reportFeedback(StringCrypto.decrypt(""))
        // The dialog is not dismissed here. Only the report and the helper call happen.
        AppFeedbackHelper.sendPrefixInfo(context)
    }

    /**
     * 不满意弹窗关闭事件
     */
    override fun onDismiss() {
        super.onDismiss()
        // The callback receives true whichever path caused the dismissal, whether submit or close.
        callback.call(true)
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Passes an empty rating and an explicit reason, unlike the other calls, which pass a
        // rating and keep the default reason.
        reportFeedback("", StringCrypto.decrypt(""))
    }

    // ------------------- 上报逻辑 -------------------

    private fun reportFeedback(
        rating: String,
        reason: String = StringCrypto.decrypt(""),
        opt: String = ""
    ) {
        // Both early returns drop the event silently: when there is no result data, or when its
        // item is not a MaterialBean.
        val data = MakeResultAct.resultData ?: return
        val item = (data.item as? MaterialBean) ?: return

        // A null video number or name is sent as an empty string. opt stays empty except when a
        // radio option was chosen.
        val properties = EventTracker2.buildProperties(
            esPipiPageTitle = StringCrypto.decrypt(""),
            esPipiClickModule = StringCrypto.decrypt(""),
            esPipiVideoRating = rating,
            esPipiDislikeReasons = reason,
            esPipiObjectiveSourcePage = data.source,
            esPipiVideoNumber = item.videoNo ?: "",
            esPipiFunctionName = FunctionSceneUtil.getSceneName(scene),
            esPipiDislikeOpinion = opt,
            esPipiObjectName = item.name ?: ""
        )
        EventTracker2.track2(StringCrypto.decrypt(""), properties)
    }

    companion object {
        fun show(context: Context, scene: FunctionScene, cr: Callback2<Boolean>) {
            // Touching outside does not close the popup, and no shadow background is drawn behind
            // it.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(
                    CustomerFeedbackDispleasureDialog(
                        context, scene, cr
                    )
                )
                .show()
        }
    }


}
