/*
 * Binds a mixed list of material cards and ad slots. The scene picks the card layout. Type 0 items
 * are MaterialBean cards with a cover image and a VIP badge. Types 1 and 2 share one ad layout and
 * differ only in the ad tag they load. Ad loading waits for the container's post callback, after
 * the old ad views are cleared.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.AdReporter2
import unnamed.ImageLoader
import unnamed.ListItem
import unnamed.LoadMoreAdapter

class EffectListAdapter(private var activity: Activity, scene: FunctionScene = FunctionScene.UNKNOWN) :
    BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(), LoadMoreAdapter {

    /**
     * Read only in init to pick the type 0 layout, so changing it later does not switch layouts.
     */
    var scene: FunctionScene = scene

    init {
        when(scene){
            FunctionScene.PORTRAIT_DRIVER ->{
                addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            }
            else->{
                addItemType(0, R.layout.item_home_tab_list)
            }
        }
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        when (item.itemType) {
            // Every type 0 item must be a MaterialBean, or this cast throws.
            0 -> bindMaterialItem(helper, item as MaterialBean)
            1 -> bindAdItem(helper, AdTag.AD_33002)
            2 -> bindAdItem(helper, AdTag.AD_33003)
        }
    }

    private fun bindMaterialItem(helper: BaseViewHolder, bean: MaterialBean) {
        val ivCover = helper.getView<ImageView>(com.love.show.R.id.ivCover)
        ImageLoader.load(
            ivCover,
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        helper.itemView.findViewById<ImageView>(R.id.imgVipTag).apply {
            // Only vipStatus 1 shows the badge. Any other value hides it, which also resets a
            // recycled holder.
            visibility = if (bean.vipStatus == 1) View.VISIBLE else View.GONE
        }
    }

    private fun bindAdItem(helper: BaseViewHolder, adTag: AdTag) {
        val adContainer = helper.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Holders are reused, so the previous ad views are removed before a new ad is requested.
        adContainer.removeAllViews()

        // 在容器的 post 回调中加载广告
        adContainer.post {
            // layoutPosition is read when the callback runs, not at bind time.
            AdController.Builder(adTag)
                .setExtraData(helper.layoutPosition)
                .setAdContainer(AdReporter2.wrapContainer(adContainer))
                .enableAutoShow()
                .build()
                .showAd(activity)
        }
    }
}
