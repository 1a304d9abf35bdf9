/*
 * A centered popup offering exit or retain that reports the choice to the callback as an Int. Exit
 * passes 0 and retain passes 1, and each then closes the dialog. show creates a new instance every
 * time and keeps no reference to it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_hair_change_retain.*
import unnamed.Callback2
import unnamed.PopupBuilder

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    callback: Callback2<Int>,
) : BaseCenterPopupView(context) {

    private val callback: Callback2<Int>

    init {
        this.callback = callback
    }

    companion object {
        fun show(
            context: Context,
            callback: Callback2<Int>,
        ) {
            val instance = HairChangeRetainDialog(context, callback)
            PopupBuilder.Builder(context)
                .asCustom(instance)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        tvExit.setOnClickListener {
            // Each click sends its value before the dialog closes.
            callback.call(0)
            dismiss()
        }
        tvRetain.setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

}
