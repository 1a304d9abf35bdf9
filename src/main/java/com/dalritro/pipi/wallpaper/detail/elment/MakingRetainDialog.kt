/*
 * A centered popup offering to exit or stay. Exit reports an event, calls resultCallback with true
 * and dismisses. Stay reports an event and dismisses without calling back, so the caller hears
 * nothing. reportRetainEvent builds every event from the constructor's scenes and sourceName plus
 * the category held in EffectsDetailAct.desData. unregisterEvents reports one more event of its
 * own.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import kotlinx.android.synthetic.main.dialog_making_retain.view.*
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto

/**
 * The class only has a custom constructor with no (Context, AttributeSet) form, so the lint check
 * for view constructors is silenced and it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val sourceName: String = "",
    private val resultCallback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_making_retain
    }

    override fun bindListeners() {
        super.bindListeners()
        // Only this button reaches resultCallback. The event is reported before the callback runs
        // and before the dialog dismisses.
        tvExit.setOnClickListener {
            reportRetainEvent(elementName = StringCrypto.decrypt(""))
            resultCallback.call(true)
            dismiss()
        }
        tvRetain.setOnClickListener {
            reportRetainEvent(elementName = StringCrypto.decrypt(""))
            dismiss()
        }
    }

    // Sends a tracking event for this dialog, tagged with the current scene and material category.
    private fun reportRetainEvent(
        elementName: String = "",
        elementId: String = StringCrypto.decrypt(""),
        clickArea: String = "",
        elementType: String = "",
        extra: String = "",
    ) {
        // Any BusinessScene other than FIRST_MAKE_GUIDE takes the second branch.
        val moduleName = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            StringCrypto.decrypt("")
        } else {
            StringCrypto.decrypt("")
        }
        // If desData or its category is null, the category is sent as an empty string.
        val firstCategoryName = EffectsDetailAct.desData?.category?.categoryName ?: ""
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                StringCrypto.decrypt(""),
                moduleName,
                elementName,
                elementId,
                firstCategoryName,
                clickArea,
                elementType = elementType,
                userPath = FunctionSceneUtil.getSceneName(functionScene),
                extra = extra,
                way = sourceName,
                isDualFace = FunctionSceneUtil.dualFaceFlag(functionScene)
            )
        )
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        // This event runs after the superclass teardown and passes both name and id explicitly.
        reportRetainEvent(elementName = StringCrypto.decrypt(""), elementId = StringCrypto.decrypt(""))
    }
}
