/*
 * Presents a bottom popup where tapping the boy or girl image logs an event, swaps both images to
 * show the choice, stores the gender through UserConfigManager and dismisses. onDismiss logs a
 * separate event only when no gender was picked, then always runs closeCallback, so callers learn
 * of every close but must read the stored gender themselves. During teardown the companion's
 * markShown writes a true flag to SharedPreferences, and hasShown reads a boolean preference that
 * defaults to false.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * Bottom popup for choosing the user's gender.
 *
 * @property closeCallback Callback invoked when the popup is dismissed
 */
class GenderSelectDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) : BaseBottomPopupView(activity) {

    /**
     * Set to 1 by either gender tap before dismiss. onDismiss checks it to tell a choice from a
     * plain close.
     */
    private var hasSelected = 0
    /**
     * Starts UNKNOWN and is passed to UserConfigManager right after each tap.
     */
    private var gender: GenderEnum = GenderEnum.UNKNOWN

    override fun unregisterEvents() {
        super.unregisterEvents()
        // Runs on every teardown, so the popup is marked as shown even when it is closed without a
        // choice.
        markShown()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                ac = StringCrypto.decrypt(""),
                t1 = StringCrypto.decrypt(""),
                t3 = StringCrypto.decrypt("")
            )
        )
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    ac = StringCrypto.decrypt(""),
                    t1 = StringCrypto.decrypt(""),
                    t2 = StringCrypto.decrypt(""),
                    t3 = StringCrypto.decrypt(""),
                    position = 0
                )
            )
            // Both images are updated so that exactly one appears selected while the popup closes.
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            // The gender is stored before dismiss is called, so it is already saved when
            // closeCallback runs from onDismiss.
            UserConfigManager.setGender(gender)
            hasSelected = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    ac = StringCrypto.decrypt(""),
                    t1 = StringCrypto.decrypt(""),
                    t2 = StringCrypto.decrypt(""),
                    t3 = StringCrypto.decrypt(""),
                    position = 1
                )
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            UserConfigManager.setGender(gender)
            hasSelected = 1
            dismiss()
        }
        // A close here leaves hasSelected at 0, so onDismiss logs the no-choice event.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only a dismissal without a gender tap, through the close icon or any other route, logs
        // this event.
        if (hasSelected == 0) {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    ac = StringCrypto.decrypt(""),
                    t1 = StringCrypto.decrypt(""),
                    t2 = StringCrypto.decrypt(""),
                    t3 = StringCrypto.decrypt("")
                )
            )
        }
        val resetGender = GenderEnum.UNKNOWN
        // Called on every dismissal, whether or not a gender was chosen.
        closeCallback()
    }

    override fun getImplLayoutId() = R.layout.dialog_gender_select

    companion object {

        private val TAG = StringCrypto.decrypt("")

        fun show(
            activity: Activity,
            onSelected: () -> Unit
        ) {
            // Creates a new dialog each time, so hasSelected and gender always start at their
            // initial values.
            PopupBuilder.Builder(activity).asCustom(
                GenderSelectDialog(
                    activity, onSelected
                )
            ).show()
        }

        private fun markShown() {
            SPUtils.getInstance().put(StringCrypto.decrypt(""), true)
        }

        /**
         * Returns false when no value is stored under its key.
         */
        fun hasShown(): Boolean {
            return SPUtils.getInstance()
                .getBoolean(StringCrypto.decrypt(""), false)
        }
    }


}
