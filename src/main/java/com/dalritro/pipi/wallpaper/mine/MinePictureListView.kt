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
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import unnamed.ImageLoader2

/**
 * The user's saved face pictures (SpecialEffectsModuleHelper.pictureList) in one row. In edit mode a
 * tap removes the picture (SpecialEffectsModuleHelper posts the change, the screen then calls [refresh]).
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    class SceneConfig(val mode: SceneMode, val scene: FunctionScene)

    private var config = SceneConfig(SceneMode.MINE, FunctionScene.UNKNOWN)
    private val pictures = ArrayList<MinePictureBeanWrapper>()
    private var editMode = false
    private val pictureAdapter = PictureAdapter()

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

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture, parent, false)) {}

        override fun getItemCount(): Int = pictures.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = pictures[position]
            val image = holder.itemView.findViewById<ImageView>(R.id.ivMinePicture)
            ImageLoader2.with(image).load(item.media.path).into(image)
            holder.itemView.findViewById<View>(R.id.ivDelete).visibility = if (editMode) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (editMode && index != NO_POSITION) {
                    SpecialEffectsModuleHelper.removePictureAt(index)
                }
            }
        }
    }
}
