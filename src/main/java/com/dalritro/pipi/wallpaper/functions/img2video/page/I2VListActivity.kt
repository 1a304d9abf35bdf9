/*
 * Shows a paged, pull-to-refresh list of image-to-video materials and opens a detail page for the
 * tapped one. setupList wires up the RecyclerView adapter and the refresh handler. The handler's
 * coroutine asks the view model for the page at the layout's current index and appends the result.
 * initView starts a refresh, so loading relies on that handler. Click, bind, page-show and
 * scroll-idle events are all reported through EventTracker with the view model's emptyText.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.EventTracker2 as EventTracker
import unnamed.encryptedStringValueNew
import unnamed.intDpToPx
import unnamed.intDpToPxFloat
import unnamed.loadRound

/**
 *
 * desc : 图生视频 图供列表页面
 */
class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {
        /**
         * Starts the page with a bare intent, so no extras are passed.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }
    }

    private fun setupList() {
        // Uses a vertical linear layout with an 8dp gap between items.
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(8.intDpToPx(this@I2VListActivity))
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)
            // Only taps on the image open the detail page, and they pass along the tapped row's
            // model.
            onClick(R.id.iv_img) {

                val item = getModel<I2VListItem>()

                EventTracker.trackClick(viewModel.emptyText, encryptedStringValueNew(""), item.materialName)

                I2VDetailActivity.start(context, item)
            }
            onBind {
                val item = getModel<I2VListItem>()

                EventTracker.trackBind(viewModel.emptyText, item.materialName)

                val binding = getBinding<ItemActivityI2vListBinding>()
                binding.ivImg.run {
                    // The URL is trimmed so that surrounding whitespace does not break loading.
                    loadRound(item.thumbUrl.trim(), 12.intDpToPx(this@onBind.context))

                    // 设置圆角
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(
                                0, 0, view.width, view.height, 24.intDpToPxFloat(
                                    view.context
                                )
                            )
                        }
                    }
                    clipToOutline = true
                }

                binding.tvTitle.text = item.materialName

                // This is set on every bind so that a recycled row never keeps a stale tag. Any
                // status other than 1 hides it.
                binding.vipTag.isVisible = item.vipStatus == 1


            }
        }
        binding.refreshLayout.onRefresh {
            scope {
                // 刷新数据
                val (list, noMore) = viewModel.fetchList(index)
                addData(list) { noMore }
            }
        }
    }

    override fun initView() {

        binding.refreshLayout.autoRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {

        EventTracker.trackPageShow(viewModel.emptyText, lead = "")


        setupList()

        binding.btnBack.setOnClickListener { finish() }

        // 监听 RecyclerView 的滚动状态
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 判断当前的滚动状态
                when (newState) {
                    // Only the idle state is tracked; dragging and settling are ignored.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 滚动停止
                        EventTracker.trackScrollIdle(viewModel.emptyText)
                    }
                }
            }
        })

    }

    /**
     * This page opts out of light status bar mode.
     */
    override fun isStatusBarLightMode(): Boolean {
        return false
    }

}
