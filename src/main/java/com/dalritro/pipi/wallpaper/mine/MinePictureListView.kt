package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.bumptech.glide.Glide

/**
 * The user's saved face pictures (SpecialEffectsModuleHelper.pictureList) in one row. In edit mode a
 * tap removes the picture (SpecialEffectsModuleHelper posts the change, the screen then calls [refresh]);
 * when making (SceneMode.MAKE) a tap chooses the picture for the material.
 */
open class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    open class SceneConfig(val mode: SceneMode, val scene: FunctionScene)

    // the name the face-list dialog gives the same config
    class Config(mode: SceneMode, scene: FunctionScene) : SceneConfig(mode, scene)

    interface EventCallback {
        /** A picture was removed in edit mode. */
        fun onSelectionChanged()

        /** A picture was chosen (SceneMode.MAKE). */
        fun onMediaSelected(media: LocalMedia)
    }

    private var config = SceneConfig(SceneMode.MINE, FunctionScene.UNKNOWN)
    private val pictures = ArrayList<MinePictureBeanWrapper>()
    private var editMode = false
    private val pictureAdapter = PictureAdapter()
    private var eventCallback: EventCallback? = null
    // the material the pictures are chosen for (SceneMode.MAKE)
    private var item: MaterialBean? = null

    fun setup(config: SceneConfig) {
        this.config = config
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = pictureAdapter
        refresh()
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        pictureAdapter.notifyDataSetChanged()
    }

    fun refresh() {
        pictures.clear()
        // nothing saved yet reads as an empty list
        pictures.addAll(runCatching { SpecialEffectsModuleHelper.pictureList }.getOrNull() ?: emptyList())
        pictureAdapter.notifyDataSetChanged()
    }

    fun hasContent(): Boolean = pictures.isNotEmpty()

    fun setConfig(config: SceneConfig) = setup(config)

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun setItem(item: MaterialBean) {
        this.item = item
    }

    fun isEmpty(): Boolean = !hasContent()

    fun reloadFrom() = refresh()

    /** Every picture is the chosen one (true for an empty list). */
    fun isAllChecked(): Boolean = pictures.all { it.isSelected }

    fun getSelectedItem(): LocalMedia? = pictures.firstOrNull { it.isSelected }?.media

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture, parent, false)) {}

        override fun getItemCount(): Int = pictures.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val picture = pictures[position]
            val image = holder.itemView.findViewById<ImageView>(R.id.ivMinePicture)
            Glide.with(image).load(picture.media.path).into(image)
            holder.itemView.findViewById<View>(R.id.ivDelete).visibility = if (editMode) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index == NO_POSITION) return@setOnClickListener
                if (editMode) {
                    SpecialEffectsModuleHelper.removePictureAt(index)
                    eventCallback?.onSelectionChanged()
                } else if (config.mode == SceneMode.MAKE) {
                    SpecialEffectsModuleHelper.selectPicture(index)
                    eventCallback?.onMediaSelected(picture.media)
                }
            }
        }
    }
}
