/*
 * Shows a bottom popup asking the user to pick a gender and passes the choice to the caller's
 * callback. show sets the popup up so that neither back presses nor outside touches close it and
 * it is not destroyed on dismiss. Each image view's click handler tracks an event, invokes the
 * callback with BOY or GIRL, then dismisses the popup. The back key instead tracks an event and
 * finishes the host Activity.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view.*
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: Callback2<GenderEnum>
) : BaseBottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        ivMan.setOnClickListener(this::onBoyClick)
        ivWoman.setOnClickListener(this::onGirlClick)
    }

    private fun onGirlClick(view: View?) {
        trackEvent(StringCrypto.encode(""), StringCrypto.encode(""))
        // The callback runs before dismiss, so the caller gets the choice while the popup is still
        // showing.
        callback.call(GenderEnum.GIRL)
        dismiss()
    }

    private fun onBoyClick(view: View?) {
        trackEvent(StringCrypto.encode(""), StringCrypto.encode(""))
        callback.call(GenderEnum.BOY)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    private fun trackEvent(
        type: String,
        subType:String
    ) {
        EventTracker2.track2(StringCrypto.encode(""), EventTracker2.buildProperties(StringCrypto.encode(""), StringCrypto.encode(""),
            type, subType))
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        trackEvent("", StringCrypto.encode(""))
    }

    companion object {
        fun show(context: Context, callback: Callback2<GenderEnum>) {
            PopupBuilder.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(GenderSelectDialog(context, callback))
                .show()
        }
    }

    /**
     * 实现物理返回键的响应
     */
    override fun onBackPressed(): Boolean {
        trackEvent(StringCrypto.encode(""), StringCrypto.encode(""))
        // Finishing the Activity closes the whole screen, not just the popup; a context that is
        // not an Activity falls back to the base class's back handling.
        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }
}
