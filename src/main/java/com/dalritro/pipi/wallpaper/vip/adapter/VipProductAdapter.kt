/*
 * Binds one VIP product row. The row shows either the isAvgStyle amount between accountPrefix and
 * accountSuffix, or showAmount with a fixed prefix. It is styled as selected when its layout
 * position equals the base adapter's selectedIndex. Every branch sets each text, colour,
 * visibility and background, so a recycled row never keeps the previous item's look.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemVipListBinding
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringCrypto

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(helper: BaseViewHolder, item: VipProductBean) {
        val binding = ItemVipListBinding.bind(helper.itemView)
        // A change to selectedIndex shows only after rows are bound again, as happens after
        // setList.
        val position = helper.layoutPosition
        binding.tvGoodsName.text = item.showGoodsName.toString()
        binding.tvButtonDoc.text = item.buttonDoc

        if (item.isAvgStyle()) {
            binding.tvPrefix.text = item.accountPrefix
            binding.tvAmount.text = item.showDayAmount
            binding.tvSuffix.text = item.accountSuffix
        } else {
            binding.tvAmount.text = item.showAmount.toString()
            binding.tvPrefix.text = StringCrypto.decrypt("")
            // The suffix is cleared explicitly because a recycled row may still hold an
            // average-style suffix.
            binding.tvSuffix.text = ""
        }

        //针对选中
        if (getSelectedIndex() == position) {
            val showDoc = item.showDoc
            if (!TextUtils.isEmpty(showDoc)) {
                // The tag appears only on the selected row and only when showDoc is non-empty.
                helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvTag).text = showDoc
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            // Color.parseColor throws IllegalArgumentException if the decrypted text is not a
            // colour string.
            binding.tvGoodsName.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvPrefix.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvSuffix.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvAmount.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvButtonDoc.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.layoutItem.setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            // Unselected rows always hide the tag, whatever showDoc holds.
            helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE

            binding.tvGoodsName.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvPrefix.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvSuffix.setTextColor(Color.parseColor(StringCrypto.decrypt(
                ""
            )))
            binding.tvAmount.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.tvButtonDoc.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.layoutItem.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }
    }
}
