/*
 * A centred feedback popup that asks the user to choose one of a list of options, reports each
 * choice and button tap as a tracking event, and calls back when it is dismissed. `show` builds it
 * through `PopupBuilder`, so it cannot be dismissed by touching outside and has no shadow.
 * `initListeners` wires the submit, close, selection and link handlers, then defers filling the
 * options with `post`. Every event goes through `reportEvent`, which sends nothing unless
 * `MakeResultAct.resultData` holds a `MaterialBean` item.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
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
import unnamed.Callback2 as Callback
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto

/**
 * `scene` is a mutable property read on each report, so assigning it later changes the scene name
 * sent with every following event.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            scene: FunctionScene,
            callback: Callback<Boolean>
        ) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(
                    CustomerFeedbackSatisfyDialog(
                        context,
                        scene,
                        callback
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback always receives true, so the caller cannot tell a submit from a close.
        callback.call(true)
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Passes an empty action and overrides c1, unlike the click reports, which use the default
        // c1.
        reportEvent(action = "", c1 = StringCrypto.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            val checkedId = findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId
            if (checkedId == -1) {
                // 没有选中任何选项
                ToastUtils.showShort(StringCrypto.decrypt(""))
                // Returning here skips `registerEvents`, so the dialog stays open until an option
                // is chosen.
                return@setOnClickListener
            }
            // The label of the checked button is sent as the event detail, so reports carry the
            // shown text rather than an id.
            val selectedText = findViewById<FlowRadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(checkedId)
                .text.toString()
            reportEvent(action = StringCrypto.decrypt(""), detail = selectedText)
            ToastUtils.showShort(StringCrypto.decrypt(""))
            // Submit and close both end in `registerEvents`, but submit reaches it only after a
            // successful report and toast.
            registerEvents()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(action = StringCrypto.decrypt(""))
            registerEvents()
        }

        // Fires on every change of selection, so each pick is reported on its own, as well as the
        // final submit.
        findViewById<FlowRadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            val checkedId = findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId
            // Guards against change calls that arrive while nothing is checked.
            if (checkedId == -1) {
                return@setOnCheckedChangeListener
            }
            val selectedText = findViewById<FlowRadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(checkedId)
                .text.toString()
            reportEvent(action = StringCrypto.decrypt(""), detail = selectedText)
        }

        // 处理 tvMore 的点击事件
        SpanUtils.with(findViewById<TextView>(R.id.tvMore))
            .append(StringCrypto.decrypt(""))
            .setClickSpan(Color.parseColor(StringCrypto.decrypt("")), true) {
                reportEvent(action = StringCrypto.decrypt("")) // 埋点
                // Tapping the clickable span in `tvMore` both tracks the tap and hands off to
                // `AppFeedbackHelper`.
                AppFeedbackHelper.sendPrefixInfo(context)
            }
            .create()

        // Deferred with `post`, so the options are added after the current setup has finished
        // rather than during `initListeners`.
        findViewById<FlowRadioGroup>(R.id.radioGroup).post {
            loadRadioOptions()
        }
    }

    private fun loadRadioOptions() {
        val options = SpecialEffectsModuleHelper.instance.getGoodIdeas()

        findViewById<FlowRadioGroup>(R.id.radioGroup).apply {
            // Any buttons declared in the layout are cleared first, and an empty list leaves the
            // group empty, so submit can then only show the toast.
            removeAllViews()
            options.forEach { addRadioOption(it) }
        }
    }

    private fun addRadioOption(text: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated with the group as parent, but without attaching, so the group's layout params
        // apply while the view is added explicitly below.
        val radioButton = inflater.inflate(
            R.layout.layout_customer_feedback_satisfy_radiobutton,
            findViewById<FlowRadioGroup>(R.id.radioGroup),
            false
        )

        (radioButton as? RadioButton)?.text = text
        // The view is added even when it is not a `RadioButton`, in which case it keeps the
        // layout's own text.
        findViewById<FlowRadioGroup>(R.id.radioGroup).addView(radioButton)
    }

    private fun reportEvent(
        action: String,
        c1: String = StringCrypto.decrypt(""),
        detail: String = ""
    ) {
        // Returns without tracking when there is no result data or its item is not a
        // `MaterialBean`.
        val data = MakeResultAct.resultData ?: return
        val item = data.item
        if (item !is MaterialBean) return
        val source = data.source
        EventTracker2.trackRaw(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action,
                c1,
                source,
                loc = item.videoNo ?: "",
                c15 = FunctionSceneUtil.instance.getSceneName(scene),
                c18 = detail,
                c35 = item.name ?: ""
            )
        )
    }

}
