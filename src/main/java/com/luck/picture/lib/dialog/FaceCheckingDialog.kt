/*
 * Centered popup showing the face-checking layout, with no listeners or logic of its own.
 */
package com.luck.picture.lib.dialog

import android.app.Activity
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

class FaceCheckingDialog(mContext: Activity): BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_face_checking
}
