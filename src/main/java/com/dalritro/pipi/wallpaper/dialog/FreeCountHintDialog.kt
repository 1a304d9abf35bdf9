/*
 * Displays a full-screen hint popup whose close icon and confirm area both log an analytics event
 * and then dismiss it. Every event goes through EventTracker2.track2 with properties built by
 * buildProperties. Teardown in unregisterEvents logs one more event. Callers open the popup
 * through the companion show, which wraps a new instance in PopupBuilder.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {


    override fun unregisterEvents() {
        super.unregisterEvents()
        // Teardown event sets no t2, unlike the two button events, so it can be told apart from
        // them by that field.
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

        // Close icon and confirm area differ only in the logged properties; both end in a plain
        // dismiss.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    ac = StringCrypto.decrypt(""),
                    t1 = StringCrypto.decrypt(""),
                    t2 = StringCrypto.decrypt(""),
                    t3 = StringCrypto.decrypt("")
                )
            )
            dismiss()
        }

        // Confirm performs no action of its own here beyond logging and dismissing.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    ac = StringCrypto.decrypt(""),
                    t1 = StringCrypto.decrypt(""),
                    t2 = StringCrypto.decrypt(""),
                    t3 = StringCrypto.decrypt("")
                )
            )
            dismiss()
        }
    }
    
    override fun getImplLayoutId() = R.layout.dialog_free_count_hint

    companion object {
        fun show(
            activity: Activity
        ) {
            // Builds a fresh dialog on each call, so no state carries over between shows.
            PopupBuilder.Builder(
                activity
            ).asCustom(FreeCountHintDialog(activity)).show()
        }
    }


}
