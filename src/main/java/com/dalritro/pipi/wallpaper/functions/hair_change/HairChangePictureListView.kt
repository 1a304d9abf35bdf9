package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia

/**
 * The saved face pictures in the hair-change face dialog (HairChangeFaceListDialog): the same list as
 * MinePictureListView, under the names that dialog calls it by. Its calls mirror MyFaceListDialog's on
 * MinePictureListView one for one (hasItems where that dialog asks isEmpty, clearSelection where it
 * calls refresh, loadMaterial for setItem).
 */
class HairChangePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MinePictureListView(context, attrs) {

    /** The list's modes, MinePictureListView.SceneMode's values. */
    object SceneMode {
        val MINE = MinePictureListView.SceneMode.MINE
        val MAKE = MinePictureListView.SceneMode.MAKE
    }

    class ViewConfig(mode: MinePictureListView.SceneMode, scene: FunctionScene) : MinePictureListView.SceneConfig(mode, scene)

    interface Listener {
        fun onSelectionChanged()
        fun onMediaChosen(media: LocalMedia)
    }

    fun setEventCallback(listener: Listener) = setEventCallback(object : MinePictureListView.EventCallback {
        override fun onSelectionChanged() = listener.onSelectionChanged()
        override fun onMediaSelected(media: LocalMedia) = listener.onMediaChosen(media)
    })

    fun hasItems(): Boolean = isEmpty()

    fun clearSelection() = refresh()

    fun refreshSelection() = refresh()

    val isAllSelected: Boolean
        get() = isAllChecked()

    val selectedItem: LocalMedia?
        @JvmName("selectedItemValue") get() = getSelectedItem()

    fun loadMaterial(item: MaterialBean) = setItem(item)
}
