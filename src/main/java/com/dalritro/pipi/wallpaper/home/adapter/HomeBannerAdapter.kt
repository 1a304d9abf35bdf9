/*
 * Shows each home banner either as a Lottie animation loaded from its URL or as an image loaded
 * with Glide, chosen by the URL's suffix.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import com.bumptech.glide.Glide
import unnamed.StringCrypto
import unnamed.StringUtil

class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list) {

    override fun convert(helper: BaseViewHolder, item: HomeBannerBean) {
        val thumbUrl = item.thumbUrl

        // 按地址后缀选择 Lottie 动画或普通图片显示
        if (StringUtil.endsWith(thumbUrl.lowercase(Locale.ROOT), StringCrypto.decrypt(""))){
            val mAnimCover = helper.getView<LottieAnimationView>(R.id.animCover)
            mAnimCover.setAnimationFromUrl(thumbUrl)
            mAnimCover.visibility = View.VISIBLE
            mAnimCover.playAnimation()

            helper.getView<ImageView>(com.love.show.R.id.ivCover).visibility = View.GONE

        }else{
            // Both branches set the visibility of both views, and this one also stops any running
            // animation, so a reused holder does not keep the previous banner's state.
            val mAnimCover = helper.getView<LottieAnimationView>(R.id.animCover)
            mAnimCover.cancelAnimation()
            mAnimCover.visibility = View.GONE

            val mCover = helper.getView<ImageView>(com.love.show.R.id.ivCover)
            mCover.visibility = View.VISIBLE

            Glide.with(context)
                .load(thumbUrl)
                .into(mCover)
        }
    }
}
