/*
 * Adapts a plain action to DialogCallback: only onConfirm is overridden, and it runs the action.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.DialogCallback

class AgeChangeExecDialogCallback(private val action: Function0<Unit>):DialogCallback {
    override fun onConfirm() {
        action.invoke()
    }
}
