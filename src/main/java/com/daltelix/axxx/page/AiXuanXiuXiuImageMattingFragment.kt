/*
 * Shows one tab's matting materials as a three-column grid of rounded cover images, and tapping a
 * cover opens the detail screen for that material. The tab item comes in through newInstance as a
 * serializable argument. initView reads it back, then sets up the list's layout, spacing, item
 * type and click and bind handlers before handing the material list to the adapter. initData does
 * nothing.
 */
package com.daltelix.axxx.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.daltelix.axxx.R
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingListDataItem
import com.daltelix.axxx.bean.AiXuanXiuXiuImageMattingMaterial
import com.daltelix.axxx.databinding.AixuanxiuxiuFragmentImageMattingBinding
import unnamed.DimensionUtils
import unnamed.ImageLoader

class AiXuanXiuXiuImageMattingFragment : BaseNatureFragment<AixuanxiuxiuFragmentImageMattingBinding, ViewModel>() {

    companion object {
        private const val KEY_TAB_LIST_ITEM = "key_tab_list_item"

        /**
         * The item goes into the arguments bundle, not a field, so the fragment can be rebuilt
         * from it; initView must read it under the same key.
         */
        fun newInstance(item: AiXuanXiuXiuImageMattingListDataItem): AiXuanXiuXiuImageMattingFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_TAB_LIST_ITEM, item)
            val fragment = AiXuanXiuXiuImageMattingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): AixuanxiuxiuFragmentImageMattingBinding {
        return AixuanxiuxiuFragmentImageMattingBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // With no arguments nothing is set up and the grid stays empty; if the stored value is
        // missing or of another type, the cast below throws.
        arguments?.let {
            val tabListItem = it.getSerializable(KEY_TAB_LIST_ITEM) as AiXuanXiuXiuImageMattingListDataItem
            // Two 12dp dividers are chained, one per orientation, so items are spaced in both
            // directions; includeVisible is set only on the horizontal one.
            binding.rvList.grid(3).divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DimensionUtils.intDpToPx(12, requireContext()))
            }.divider {
                includeVisible = true
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DimensionUtils.intDpToPx(12, requireContext()))
            }.setup {
                addType<AiXuanXiuXiuImageMattingMaterial>(R.layout.aixuanxiuxiu_item_fragment_image_matting)
                // Only taps on the image view open the detail screen, and getModel here yields the
                // material bound to the tapped row.
                onClick(R.id.iv_img) {
                    AiXuanXiuXiuImageMattingDetailActivity.start(requireContext(), getModel())
                }
                onBind {
                    val material = getModel<AiXuanXiuXiuImageMattingMaterial>()
                    // The 8dp corner radius is converted to pixels on every bind, using the item
                    // view's context.
                    ImageLoader.loadRoundedImage(findView<ImageView>(R.id.iv_img), material.coverUrl, DimensionUtils.intDpToPx(8, context))
                }
            }.models = tabListItem.materialList
        }
    }

    override fun initData() {
    }


}
