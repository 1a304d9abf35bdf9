/*
 * Shows a bottom popup that lists face pictures for a hair-change material and lets the user take
 * one from the list or from the media picker, handing the result to a Callback. The companion's
 * show keeps one live instance and calls registerEvents on any earlier one before building the new
 * popup. onCreate wires the buttons and list callbacks. The set button either forwards the list's
 * selected item or opens the picker, whose result passes through handleMediaPicked to addMedia.
 * The mediaChosen flag, set only in addMedia, decides whether registerEvents reports onCancel, and
 * trackEvent tags each user action with material, scene and user fields.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_hair_change_face_list.view.*
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val params: DialogParams,
    private val listener: Callback,
) : BaseBottomPopupView(context) {

    /**
     * Stays false until addMedia forwards a media; while false, registerEvents tells the listener
     * onCancel, so closing without a pick counts as a cancel.
     */
    private var mediaChosen = false

    /**
     * Both the picker result and the list's onMediaChosen come here: the list selection is cleared
     * and edit mode is flipped when the list has items, then the media is forwarded.
     */
    private fun handleMediaPicked(media: LocalMedia) {
        minePicList.clearSelection()
        if (minePicList.hasItems()) {
            toggleEdit()
        }
        addMedia(media)
    }

    private fun toggleEdit() {
        // The button's selected state is the only edit flag; set is disabled while editing, so it
        // cannot fire in edit mode.
        tvEdit.isSelected = !tvEdit.isSelected
        val editing = tvEdit.isSelected
        tvEdit.text = StringCrypto.decrypt(if (editing) "" else "")
        tvSet.isEnabled = !editing
        minePicList.setEditMode(editing)
    }

    private fun addMedia(media: LocalMedia?) {
        // A null media does nothing: mediaChosen stays false and registerEvents is not called.
        media?.let {
            listener.onMediaSelected(it)
            mediaChosen = true
            registerEvents()
        }
    }

    companion object {
        private var instance: HairChangeFaceListDialog? = null

        fun show(activity: Activity, params: DialogParams, listener: Callback) {
            try {
                // An earlier popup gets registerEvents first, so its listener may receive onCancel
                // if it never chose media; an exception there is only printed and does not stop
                // the new popup.
                instance?.registerEvents()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = HairChangeFaceListDialog(activity, params, listener)
            PopupBuilder.Builder(activity).asCustom(instance).show()
        }

        private fun onEditClick(dialog: HairChangeFaceListDialog, view: View) = with(dialog) {
            // The event is tracked only for an empty list, but edit mode flips either way.
            if (!minePicList.hasItems()) {
                trackEvent(StringCrypto.decrypt(""))
            }
            toggleEdit()
        }

        private fun onSetClick(dialog: HairChangeFaceListDialog, view: View) = with(dialog) {
            trackEvent(StringCrypto.decrypt(""))
            // With no selection the picker opens; otherwise the selected item is forwarded
            // directly.
            val selected = minePicList.selectedItem
            if (selected == null) {
                // A context that is not an Activity ends the click without picking.
                val activity = context as? Activity ?: return
                MediaPickHelper.pickMedia(
                    activity,
                    MediaPickHelper.PickParams(
                        FunctionScene.VIDEO_FACE_CHANGE,
                        PageTag(StringCrypto.decrypt(""))
                    ),
                    object : MediaPickCallback {
                        override fun onMediaPicked(media: LocalMedia) {
                            // The picked media is cached before handleMediaPicked forwards it.
                            SpecialEffectsModuleHelper.cacheMedia(media)
                            handleMediaPicked(media)
                        }

                        override fun cancel() = Unit
                    }
                )
            } else {
                addMedia(selected)
            }
        }

        private fun onCancelClick(dialog: HairChangeFaceListDialog, view: View) = with(dialog) {
            trackEvent(StringCrypto.decrypt(""))
            // Reports onCancel through registerEvents unless media was already chosen.
            registerEvents()
        }
    }

    private fun trackEvent(
        action: String,
        pageId: String = StringCrypto.decrypt(""),
        extra: String = StringCrypto.decrypt("")
    ) {
        // Becomes an empty string when there is no current material list or category.
        val matId = EffectsDetailAct.currentMaterialList()?.category?.categoryName.orEmpty()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                pageId,
                action,
                extra,
                matId,
                params.item.unlockType().des,
                UserConfigManager.getGender().code,
                params.item.videoNo.orEmpty(),
                FunctionSceneUtil.getSceneName(params.scene)
            )
        )
    }

    /**
     * onCancel runs before the base call, and only when addMedia never forwarded a media.
     */
    override fun registerEvents() {
        if (!mediaChosen) {
            listener.onCancel()
        }
        super.registerEvents()
    }

    override fun unregisterEvents() {
        super.unregisterEvents()
        trackEvent("", extra = StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        minePicList.setConfig(
            HairChangePictureListView.ViewConfig(
                HairChangePictureListView.SceneMode.MAKE,
                params.scene
            )
        )
        tvEdit.setOnClickListener { onEditClick(this, it) }
        tvCancel.setOnClickListener { onCancelClick(this, it) }
        // Only the set button is debounced, so rapid taps cannot open the picker or forward the
        // selection twice.
        ClickUtils.applySingleDebouncing(tvSet){onSetClick(this, it)}
        minePicList.setEventCallback(object : HairChangePictureListView.Listener {
            override fun onSelectionChanged() {
                minePicList.refreshSelection()
                // Edit mode flips once every item is selected in a non-empty list.
                if (minePicList.isAllSelected && minePicList.hasItems()) {
                    toggleEdit()
                }
            }

            override fun onMediaChosen(media: LocalMedia) {
                handleMediaPicked(media)
            }
        })
        minePicList.loadMaterial(params.item)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_face_list

    /**
     * The item's unlock type and video number feed trackEvent; the scene goes to both the list
     * config and the event properties.
     */
    data class DialogParams(val item: MaterialBean, val scene: FunctionScene)

    /**
     * onMediaSelected runs on every addMedia call with a non-null media, so it can fire more than
     * once per popup.
     */
    interface Callback {
        fun onMediaSelected(media: LocalMedia)

        fun onCancel()
    }
}
