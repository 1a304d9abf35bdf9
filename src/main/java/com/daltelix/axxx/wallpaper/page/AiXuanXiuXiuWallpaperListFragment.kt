/*
 * Shows one category's image URLs as a three-column grid and opens a preview screen when an image
 * is tapped. newInstance stores the category object in the argument Bundle. initView reads it back
 * and hands its URL list to the grid adapter as models. Each cell binds one URL string and loads
 * it into its image view through ImageLoader, passing an 8dp value converted to pixels.
 */
package com.daltelix.axxx.wallpaper.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.daltelix.axxx.R
import com.daltelix.axxx.databinding.AixuanxiuxiuFragmentWallpaperListBinding
import com.daltelix.axxx.wallpaper.AiXuanXiuXiuWallpaperInfo
import unnamed.DimensionUtils
import unnamed.ImageLoader

class AiXuanXiuXiuWallpaperListFragment : BaseNatureFragment<AixuanxiuxiuFragmentWallpaperListBinding, ViewModel>() {

    companion object {
        private const val argItemKey = "key_tab_list_item"
        /**
         * Use this rather than the bare constructor, since initView reads the item only from
         * arguments and leaves the grid empty without them.
         */
        fun newInstance(item: AiXuanXiuXiuWallpaperInfo): AiXuanXiuXiuWallpaperListFragment {
            val bundle = Bundle()
            bundle.putSerializable(argItemKey, item)
            val fragment = AiXuanXiuXiuWallpaperListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AixuanxiuxiuFragmentWallpaperListBinding {
        return AixuanxiuxiuFragmentWallpaperListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        arguments?.let {
            // The cast throws if the key is missing or holds another type; newInstance always
            // stores a matching object.
            val tabItem: AiXuanXiuXiuWallpaperInfo = it.getSerializable(argItemKey) as AiXuanXiuXiuWallpaperInfo
            binding.rvList.grid(3)
                .divider {
                    orientation = DividerOrientation.VERTICAL
                    setDivider(DimensionUtils.intDpToPx(12, requireContext()))
                }
                .divider {
                    includeVisible = true
                    orientation = DividerOrientation.HORIZONTAL
                    setDivider(DimensionUtils.intDpToPx(12, requireContext()))
                }
                .setup {
                    // Models are plain URL strings, so every cell uses this single layout.
                    addType<String>(R.layout.aixuanxiuxiu_item_fragment_wallpaper_list)
                    onClick(R.id.iv_img) {
                        // The tapped cell's own URL is what the preview screen receives.
                        val imageUrl = getModel<String>()
                        AiXuanXiuXiuWallpaperPreviewActivity.start(requireContext(), imageUrl)
                    }
                    onBind {
                        val imageUrl = getModel<String>()
                        ImageLoader.load(
                            findView<ImageView>(R.id.iv_img),
                            imageUrl,
                            DimensionUtils.intDpToPx(8, context)
                        )
                    }
                }
                .models = tabItem.urlList
        }
    }

    /**
     * Does nothing; the grid is filled entirely in initView from the arguments.
     */
    override fun initData() {

    }
}
