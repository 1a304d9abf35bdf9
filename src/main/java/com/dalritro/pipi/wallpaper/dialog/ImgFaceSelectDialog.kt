/*
 * Shows a full-screen popup that previews a chosen local image with its face-detection data and
 * lets the user confirm, change or cancel. show() builds the dialog and displays it through
 * PopupBuilder. onCreate starts the preview load and wires three buttons. Each button logs an
 * analytics event tagged with the scene name, calls one SelectCallback method and then dismisses
 * the dialog. Views are looked up by id once and memoized in a map that clearViews empties, while
 * Glide delivers the bitmap that sizes and fills the preview view.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import com.bumptech.glide.Glide
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.ToastUtil

class ImgFaceSelectDialog(
    activity: Activity,
    var params: Params,
    var callback: SelectCallback
) : BaseFullScreenPopupView(activity) {

    /**
     * Kept as Glide's request owner in loadPreview, so the image load is tied to this activity's
     * lifecycle.
     */
    var mActivity: Activity = activity

    companion object Launcher {
        fun show(activity: Activity, params: Params, callback: SelectCallback) {
            PopupBuilder.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }

    /**
     * media supplies both the file path and the detection response for the preview. scene picks
     * the analytics target name and decides whether confirming needs a selected face.
     */
    data class Params(var media: LocalMedia, val scene: FunctionScene)

    /**
     * Each method is called from exactly one button, always just before dismiss().
     */
    interface SelectCallback {
        fun onConfirm()
        fun onCancel()
        fun onChange()
    }

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Checks the map first and falls back to findViewById on a miss. Only a non-null result is
     * stored, so an id that is not found is searched again on every call.
     */
    private fun Int.cachedView(): View? = cachedViews.get(this) ?: run {
        findViewById<View>(this)?.also { cachedViews.set(this, it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    /**
     * Logs a closing event with the scene name after the base teardown runs, so it fires however
     * the dialog was dismissed.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt(""),
                targetScene = FunctionSceneUtil.getSceneName(params.scene)
            )
        )
    }

    override fun clearViews() {
        cachedViews.clear()
    }

    override fun findCachedView(id: Int) = id.cachedView()

    /**
     * Lazily read on the first bitmap callback, then reused for later loads.
     */
    val screenWidth by lazy {
        ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        loadPreview(params.media)
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    targetScene = FunctionSceneUtil.getSceneName(params.scene)
                )
            )
            callback.onCancel()
            dismiss()
        }
        (findCachedView(R.id.clSure) as ConstraintLayout).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    targetScene = FunctionSceneUtil.getSceneName(params.scene)
                )
            )
            // Only the dual-face scene requires a face to be chosen in the preview. Every other
            // scene confirms straight away.
            if (params.scene == FunctionScene.DUAL_FACE_IMG) {
                if ((findCachedView(R.id.imgPreView) as FaceSelectImageView).hasSelectFace() == false) {
                    ToastUtil.show(StringCrypto.decrypt(""), context)
                    // Returns from the click lambda only, so the dialog stays open and no callback
                    // fires.
                    return@setOnClickListener
                }
            }
            callback.onConfirm()
            dismiss()
        }
        (findCachedView(R.id.clChange) as ConstraintLayout).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    targetScene = FunctionSceneUtil.getSceneName(params.scene)
                )
            )
            callback.onChange()
            dismiss()
        }
    }

    private fun loadPreview(media: LocalMedia) {
        (findCachedView(R.id.imgPreView) as FaceSelectImageView).apply {
            // Hands the detection data to the view before the bitmap arrives. It is set again
            // after resizing at the end of the load.
            setDetectResponse(media.getDetectResponse())
        }
        Glide
            .with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val bitmapWidth: Int = bitmap.width
                    val bitmapHeight: Int = bitmap.height
                    val newWidth: Int = screenWidth
                    // Integer math keeps the aspect ratio at screen width. For example, a 1080 px
                    // screen and a 2000x3000 bitmap give 1080*3000/2000 = 1620 px tall.
                    val newHeight = newWidth * bitmapHeight / bitmapWidth
                    val imgPreView = findCachedView(R.id.imgPreView)
                    (imgPreView as FaceSelectImageView).apply {
                        var layoutParams = this.layoutParams
                        layoutParams.width = newWidth
                        layoutParams.height = newHeight
                        // Reassigning layoutParams makes the view lay out again at the new size
                        // before the bitmap is set.
                        imgPreView.layoutParams = layoutParams
                    }
                    (findCachedView(R.id.imgPreView) as FaceSelectImageView).apply {
                        setDetectResponse(media.getDetectResponse())
                    }
                    (findCachedView(R.id.imgPreView) as FaceSelectImageView).apply {
                        setImageBitmap(bitmap)
                    }
                }

                // Nothing here holds the bitmap beyond the view, so there is nothing to release.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

}
