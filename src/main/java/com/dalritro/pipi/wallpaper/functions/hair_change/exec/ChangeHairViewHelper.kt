/*
 * Drives the hair-change screen's views: the level visuals, a horizontal haircut list, and a
 * detail panel that can collapse. Membership decides whether the list and collapse button exist at
 * all. setupTestGroupViews removes them for non-members, and collapse and expand then return early
 * for those users. The selected haircut lives in testGroupHolder: the list reads it when binding
 * rows to mark the selected one, and a click writes it and refreshes the old and new rows. The
 * expanded flag is shared by expand, collapse and the accessors, and callback fires after each
 * collapse that passes the membership check.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DimensionUtils
import unnamed.ImageLoader
import unnamed.MemberManager
import unnamed.SelectedBorderDrawable
import unnamed.StringCrypto

class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder
) {

    /**
     * Invoked at the end of collapse, and only when the membership check passes; when null, nobody
     * is notified.
     */
    var callback: (() -> Unit)? = null
    /**
     * expand sets this to true and collapse sets it to false; expand reads it to ignore repeat
     * calls.
     */
    private var expanded: Boolean = false
    /**
     * Holds the last value passed to applyLevel, including values outside 1 to 3; it reads 1
     * before applyLevel is ever called.
     */
    var level: Int = 1

    /**
     * Changes only the flag: no view is shown or hidden, unlike expand and collapse.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun isListExpanded(): Boolean = expanded

    /**
     * Returns the same flag as isListExpanded.
     */
    fun isExpanded(): Boolean = expanded

    private fun canUseHairChange(): Boolean {
        // Read at each call, so applyLevel, collapse and expand see the current membership, but
        // views removed by setupTestGroupViews are not restored.
        return MemberManager.isMember()
    }

    /** 脉冲动画：在 100%~105% 之间循环缩放。 */
    fun startPulseAnimation() {
        // Keyframes are percentages: 100, 105, 100 divided by 100 give scales 1.0, 1.05 and 1.0,
        // so each repeat starts where the last one ended, with no jump.
        ValueAnimator.ofFloat(100f, 105f, 100f)?.apply {
            addUpdateListener { animator ->
                val scale = (animator.animatedValue as Float) / 100f
                binding.pulseGroup.scaleX = scale
                binding.pulseGroup.scaleY = scale
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            // Cancels the endless animator when the activity is destroyed; each call adds its own
            // animator and observer.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = cancel()
            })
        }?.start()
    }

    /** 根据是否可用换发功能初始化档位图标、收起按钮与发型列表。 */
    fun setupTestGroupViews() {
        // For non-members the list and button are removed from listContainer rather than hidden.
        if (!canUseHairChange()) {
            // 移除发型列表和收起按钮
            binding.listContainer.removeView(binding.haircutList)
            binding.listContainer.removeView(binding.collapseButton)
            return
        }
        // 关闭档位小图标
        binding.level1Icon.isVisible = false
        binding.level2Icon.isVisible = false
        binding.level3Icon.isVisible = false

        binding.collapseButton.setOnClickListener {
            collapse()
        }
        binding.haircutList.linear(LinearLayoutManager.HORIZONTAL).divider {
            setDivider(DimensionUtils.intDpToPx(8, binding.levelBackground.context))
        }.setup {
            addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)

            onBind {
                val item = getModel<MaterialBean>()
                val itemBinding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                // Rows are matched by materialId, so any object with the same id counts as
                // selected; with no selection, no row is marked.
                val isSelected = testGroupHolder.selectedMaterial()?.materialId == item.materialId
                ImageLoader.loadRoundedImage(itemBinding.thumb, item.thumbUrl ?: "", DimensionUtils.intDpToPx(12, context))
                itemBinding.selectedMark.isVisible = isSelected
                itemBinding.thumb.foreground = if (isSelected) SelectedBorderDrawable(context, testGroupHolder.currentTypeId()) else null
            }

            onClick(R.id.iv_haircut) {
                val item = getModel<MaterialBean>()
                // The index is taken before selectMaterial changes the selection; indexOf compares
                // with equals, and -1 (not found, or no models) skips refreshing an old row.
                val previousPosition = models?.indexOf(testGroupHolder.selectedMaterial()) ?: -1
                testGroupHolder.selectMaterial(item, true)
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition)
                }
                // Rebinds the clicked row so its mark and border show the new selection.
                notifyItemChanged(modelPosition)
            }
        }
    }

    /**
     * Levels 1 to 3 each set the text, background, button, border and which tony image is selected
     * and enlarged; any other value only hides the tips and stores the level.
     */
    fun applyLevel(level: Int) {
        // 隐藏提示控件
        binding.tipOne.isVisible = false
        binding.tipTwo.isVisible = false

        when (level) {
            1 -> {
                binding.levelText.text = StringCrypto.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.levelImage.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                // Level icons are updated only for non-members, the only users for whom
                // setupTestGroupViews leaves them visible.
                if (!canUseHairChange()) {
                    binding.level1Icon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.level2Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level3Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tonyOne.setImageResource(R.mipmap.tony1_sel)
                binding.tonyTwo.setImageResource(R.mipmap.tony2_un_sel)
                binding.tonyThree.setImageResource(R.mipmap.tony3_un_sel)
                resetScales(binding.tonyOne, binding.tonyTwo, binding.tonyThree)
            }

            2 -> {
                // The prefix is the first six digits of the current time in milliseconds; for
                // example, 1234567890123 gives 123456. The catch covers a string shorter than six
                // characters.
                val katVal = try {
                    System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    StringCrypto.decrypt("")
                }
                binding.levelText.text = katVal + StringCrypto.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.levelImage.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                if (!canUseHairChange()) {
                    binding.level1Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level2Icon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.level3Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tonyOne.setImageResource(R.mipmap.tony1_un_sel)
                binding.tonyTwo.setImageResource(R.mipmap.tony2_sel)
                binding.tonyThree.setImageResource(R.mipmap.tony3_un_sel)
                // The selected tony comes first, because resetScales enlarges its first argument.
                resetScales(binding.tonyTwo, binding.tonyOne, binding.tonyThree)
            }

            3 -> {
                binding.levelText.text = StringCrypto.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.levelImage.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                if (!canUseHairChange()) {
                    binding.level1Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level2Icon.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.level3Icon.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                }
                binding.tonyOne.setImageResource(R.mipmap.tony1_un_sel)
                binding.tonyTwo.setImageResource(R.mipmap.tony2_un_sel)
                binding.tonyThree.setImageResource(R.mipmap.tony3_sel)
                resetScales(binding.tonyThree, binding.tonyOne, binding.tonyTwo)
            }
        }
        this.level = level
    }

    /**
     * Animates the first view toward 1.2 over 150 ms and snaps the other two to 1.0 at once, so
     * only the selected tony stays enlarged.
     */
    private fun resetScales(big: android.view.View, small1: android.view.View, small2: android.view.View) {
        big.animate().scaleXBy(1f).scaleYBy(1f).scaleX(1.2f).scaleY(1.2f).setDuration(150).start()
        small1.scaleX = 1f
        small1.scaleY = 1f
        small2.scaleX = 1f
        small2.scaleY = 1f
    }

    fun collapse() {
        if (!canUseHairChange()) {
            return
        }
        // Hides the list, the detail views and the collapse button, and shows the hint and the
        // expand button, reversing expand.
        expanded = false
        binding.haircutList.isVisible = false
        binding.collapsedHint.isVisible = true
        binding.expandButton.isVisible = true
        binding.titleText.text = StringCrypto.decrypt("")
        binding.detailPanel.isVisible = false
        binding.detailInfo.isVisible = false
        binding.collapseButton.isVisible = false
        // Called after all views are updated, so the callback sees the collapsed state.
        callback?.invoke()
    }

    fun expand() {
        if (!canUseHairChange()) {
            return
        }
        // Ignores repeat calls, so the selection and the list models are not reset while the list
        // is already open.
        if (expanded) return
        expanded = true
        binding.expandButton.isVisible = false
        binding.collapsedHint.isVisible = false
        binding.haircutList.isVisible = true
        binding.detailPanel.isVisible = true
        binding.detailInfo.isVisible = true
        binding.titleText.text = StringCrypto.decrypt("")
        binding.collapseButton.isVisible = true
        // Uses the materials for the holder's current type; the list may be empty.
        val list = testGroupHolder.materialsFor(testGroupHolder.currentTypeId())
        // With no selection, the first material becomes selected; otherwise the existing selection
        // is passed to selectMaterial again. An empty list with no selection leaves the selection
        // null.
        if (testGroupHolder.selectedMaterial() == null && list.isNotEmpty()) {
            testGroupHolder.selectMaterial(list.first(), false)
        } else {
            testGroupHolder.selectedMaterial()?.let { testGroupHolder.selectMaterial(it, false) }
        }
        // Models are set after the selection, so each row reads the updated selection when it
        // binds.
        binding.haircutList.models = list
    }
}
