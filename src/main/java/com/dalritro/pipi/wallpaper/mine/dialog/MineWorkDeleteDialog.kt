/*
 * Shows a centered confirmation popup for deleting work, using the layout from getImplLayoutId;
 * onCreate wires its two buttons. Cancel only dismisses the popup. Delete invokes the callback
 * first and then dismisses, so the caller acts before the popup closes. A private helper sends a
 * tracking event whose page name defaults to the tag's info.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.EventTracker2
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val tag: PageTag,
    private val callback: Callback2<Int>
) :
    BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The argument 0 is the only value this dialog passes to the callback.
            callback.call(0)
            dismiss()
        }
    }

    // Reports a tracking event for this dialog
    private fun showConfirm(
        from: String,
        pname: String = tag.info,
        ename: String = StringCrypto.decrypt("")
    ) {
        EventTracker2.commonEvent(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(StringCrypto.decrypt(""), pname, from, ename)
        )
    }

    override fun getImplLayoutId() = R.layout.dialog_mine_work_delete
}
