/*
 * Shows a centered error popup after a failed face check, offering two choices: change the image
 * or play. Each button records a tracking event tagged with the scene name and dual-face flag,
 * dismisses the popup, then hands control to the caller's Callback2. Showing the popup records one
 * more event tagged with the scene name.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventTracker2 as EventTracker
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto

class FaceCheckErrorDialog(context: Context, val scene: FunctionScene, private var callback: Callback2): BaseCenterPopupView(context) {
    /**
     * Receives the user's choice; each method runs once per tap on its button, after dismiss() has
     * already been requested.
     */
    interface Callback2 {
        fun onChangeImage()
        fun onPlay()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventTracker.track(StringCrypto.decrypt(""), StringCrypto.decrypt(""), FunctionSceneUtil.getSceneName(scene), FunctionSceneUtil.dualFaceFlag(scene))
            dismiss()
            callback.onChangeImage()
        }

        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventTracker.track(StringCrypto.decrypt(""), StringCrypto.decrypt(""), FunctionSceneUtil.getSceneName(scene), FunctionSceneUtil.dualFaceFlag(scene))
            dismiss()
            callback.onPlay()
        }
    }
    override fun onShow() {
        super.onShow()
        EventTracker.track(StringCrypto.decrypt(""), "", FunctionSceneUtil.getSceneName(scene))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_face_check_error

}
