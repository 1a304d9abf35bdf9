/*
 * A full-screen popup that shows one material's thumbnail with an animated finger over it, tracks
 * how the popup is closed, and stores a flag saying the guide has been shown. onCreate sizes the
 * card and the preview, loads the thumbnail and starts the finger animation. Tapping the preview
 * sets closeState to 1, dismisses, then calls the listener. Tapping the root only dismisses.
 * onDismiss sends its tracking event only while closeState is still 0. unregisterEvents sends its
 * own event and stores the shown flag.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_home_list_guide.view.*
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.decrypt
import unnamed.intDpToPx

class HomeListGuideDialog : BaseFullScreenPopupView {

    companion object {

        private val TAG = "".decrypt()

        /**
         * Reads the stored flag, which is false until markGuideShown stores true.
         */
        fun isGuideShown() =
            SPUtils.getInstance().getBoolean("".decrypt(), false)

        fun markGuideShown() {
            SPUtils.getInstance().put("".decrypt(), true)
        }
    }

    interface OnActionListener {

        fun onAction()
    }

    var bean: MaterialBean

    private var listener: OnActionListener

    // 0: closed without action, 1: closed after the preview was clicked
    var closeState = 0

    constructor(context: Context, bean: MaterialBean, listener: OnActionListener) : super(context) {
        this.bean = bean
        this.listener = listener
    }

    override fun getImplLayoutId() = R.layout.dialog_home_list_guide

    override fun onCreate() {
        super.onCreate()
        // The card gets half of the screen width minus 40dp, using integer division: on a 1080px
        // screen at density 3, 40dp is 120px, so the width is (1080 - 120) / 2 = 480px.
        val width = (ScreenUtils.getScreenWidth() - 40.intDpToPx(context)) / 2
        // The params are assigned back so the view lays itself out again with the new width.
        cdView.layoutParams.run {
            this.width = width
            cdView.layoutParams = this
        }
        imgPreView.layoutParams.run {
            this.width = width
            imgPreView.layoutParams = this
        }
        // A null thumbUrl becomes an empty string, and the same placeholder serves while loading
        // and on error.
        ImageLoader.load(
            imgPreView,
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        imgFinger.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        )
        imgPreView.setOnClickListener { onPreviewClick() }
        vRoot.setOnClickListener { onRootClick() }
    }

    private fun onPreviewClick() {
        EventTracker2.track2(
            "".decrypt(), EventTracker2.buildProperties(
                popupName = "".decrypt(),
                operationType = "".decrypt(),
                way = "".decrypt(),
                pageName = "".decrypt(),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                themeId = bean.faceType
            )
        )
        // Set before dismiss so that onDismiss sees 1 and skips the close-without-action event.
        closeState = 1
        dismiss()
        listener.onAction()
    }

    private fun onRootClick() {
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            EventTracker2.track2(
                "".decrypt(), EventTracker2.buildProperties(
                    popupName = "".decrypt(),
                    operationType = "".decrypt(),
                    way = "".decrypt(),
                    pageName = "".decrypt(),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    themeId = bean.faceType
                )
            )
        }
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track2(
            "".decrypt(), EventTracker2.buildProperties(
                popupName = "".decrypt(),
                operationType = "".decrypt(),
                pageName = "".decrypt(),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                themeId = bean.faceType
            )
        )
        // Once this runs, isGuideShown returns true.
        markGuideShown()
    }
}
