/*
 * A centered popup that asks whether to leave or keep waiting while a hair-change result is being
 * made. show builds the dialog, keeps a weak static reference to it and hands it to PopupBuilder.
 * The static dismiss closes whichever dialog is still referenced, and onDismiss clears that
 * reference. The exit button tracks an event, passes true to the callback and closes the dialog.
 * The retain button tracks an event and closes the dialog without calling back.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.dialog_hair_change_making_retain.*
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    bean: HairChangeMakingLoading.ParamsBean,
    callback: Callback2<Boolean>,
) : BaseCenterPopupView(context) {

    /**
     * Public and mutable: the tracked events read its fields when they fire, so replacing it
     * changes what later events report.
     */
    var paramsBean = bean
    private val callback: Callback2<Boolean>

    init {
        this.callback = callback
    }

    companion object {
        // The dialog currently shown, so it can be dismissed from outside
        private var instanceRef: WeakReference<HairChangeMakingRetainDialog>? = null

        /**
         * If no dialog is referenced, or it has already been collected, this only clears the
         * reference.
         */
        fun dismiss() {
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }

        fun show(
            context: Context,
            paramsBean: HairChangeMakingLoading.ParamsBean,
            callback: Callback2<Boolean>,
        ) {
            val instance = HairChangeMakingRetainDialog(context, paramsBean, callback)
            // A weak reference keeps this static field from holding the view and its context
            // alive. A second show replaces it, so the static dismiss reaches only the newest
            // dialog.
            instanceRef = WeakReference(instance)
            PopupBuilder.Builder(context)
                .asCustom(instance)
                .show()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the reference however the dialog was closed, so the static dismiss does not act
        // on a dialog that is already gone.
        instanceRef = null
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // The event label is picked by paramsBean.isFree. It also carries the user's gender code
        // and the bean's page tag, gender and face shape.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                paramsBean.tony.extName,
                StringCrypto.decrypt(if (paramsBean.isFree) "" else ""),
                UserConfigManager.getGender().code,
                fromPageTag = paramsBean.fromPageTag.info,
                gender = paramsBean.gender.toString(),
                faceType = paramsBean.faceShape.toString()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        tvExit.setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    paramsBean.tony.extName,
                    genderCode = UserConfigManager.getGender().code,
                    fromPageTag = paramsBean.fromPageTag.info,
                    faceType = paramsBean.faceShape.toString()
                )
            )
            // The caller hears true before the dialog closes.
            callback.call(true)
            dismiss()
        }
        // Retain only tracks an event and closes, so the callback is never told about this choice.
        tvRetain.setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    paramsBean.tony.extName,
                    genderCode = UserConfigManager.getGender().code,
                    fromPageTag = paramsBean.fromPageTag.info,
                    gender = paramsBean.gender.toString()
                )
            )
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout must provide the tvExit and tvRetain views that onCreate wires up through
        // the synthetic import.
        return R.layout.dialog_hair_change_making_retain
    }

}
