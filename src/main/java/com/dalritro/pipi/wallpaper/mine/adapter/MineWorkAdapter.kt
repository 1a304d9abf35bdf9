/*
 * Lists the user's saved works, loading each work's image and, in edit mode, a marker showing
 * whether it is picked for deletion. A click in edit mode flips the wrapper's delete flag and
 * redraws. Otherwise it reports a click event and opens MakeResultAct with the work, its URL and
 * the current scene. setEditMode clears every flag when editing starts, and getSelectedWorks
 * collects the flagged works. The scene field is shared by navigation and tracking, so changing it
 * affects both later opens and later events.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.LoadMoreAdapter
import unnamed.StringCrypto

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list), LoadMoreAdapter {

    var isEditMode: Boolean = false
        private set

    /**
     * Starts as VIDEO_FACE_CHANGE and may be reassigned by callers. It is read at click time,
     * never at bind time.
     */
    var scene: FunctionScene

    init {
        initListeners()
        // Assigning after initListeners is fine because the listener only reads scene when an item
        // is clicked.
        scene = FunctionScene.VIDEO_FACE_CHANGE
    }

    private fun initListeners() {
        setOnItemClickListener { _, _, position ->
            // In edit mode a click toggles the item's selection for deletion
            if (this.isEditMode) {
                val wrapper = data[position]
                wrapper.delete = !wrapper.delete
                // Refreshes the whole list rather than one position, so the toggled marker is
                // redrawn.
                notifyDataSetChanged()
            } else {
                reportClick(StringCrypto.decrypt(""))
                val wrapper = data[position]
                // A work without a URL opens nothing, though the click event has already been
                // reported.
                val imgUrl = wrapper.mineWorkBean.worksUrl ?: return@setOnItemClickListener

                MakeResultAct.launcher.start(context, MakeResultAct.ResultData().apply {
                    item = wrapper.mineWorkBean
                }, imgUrl, scene)
            }
        }
    }



    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val vData = item.mineWorkBean

        val ivCover = holder.getView<ImageView>(com.love.show.R.id.ivCover)
        val img : String = vData.worksUrl ?: ""
        Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions().timeout(2000000).centerCrop()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .load(img)
            .into(ivCover);
        val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
        // Outside edit mode the marker is hidden, but its icon is still set from the flag below.
        ivDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
        val editSelected = item.delete
        ivDelete.setImageResource(if (editSelected) com.dalritro.pipi.wallpaper.R.mipmap.ic_mine_work_delete_s else com.dalritro.pipi.wallpaper.R.mipmap.ic_mine_work_delete)

    }


    /**
     * Entering edit mode starts with nothing picked. Leaving it keeps the flags for a later
     * getSelectedWorks call.
     */
    fun setEditMode(editMode: Boolean) {
        if (editMode) {
            data.forEach {
                it.delete = false
            }
        }
        notifyDataSetChanged()
        // Rebinding happens on the next layout pass, after this assignment, so convert sees the
        // new mode.
        this.isEditMode = editMode
    }


    fun getSelectedWorks(): List<MineWorkBean> {
        return data.filter {
            it.delete
        }.map { it.mineWorkBean }
    }

    /**
     * Sends one event whose func_name comes from the current scene, so events follow whatever
     * scene was last assigned.
     */
    private fun reportClick(eventId: String, eventType: String = StringCrypto.decrypt(""), pageId: String = StringCrypto.decrypt("")) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(StringCrypto.decrypt(""), event_id = eventId, page_id = pageId, event_type = eventType, func_name = FunctionSceneUtil.getSceneName(scene))
        )
    }
}
