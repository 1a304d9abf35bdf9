/*
 * Shows one category's stickers in a two-column grid, loading ten at a time, and opens the detail
 * screen for the sticker tapped. The fragment creates its own presenter on first use and attaches
 * itself as the view, then detaches it in onDestroy. Load results carry no category, so every
 * result is applied to this list. The page counter works as in the image strip: reset on lazy load
 * and advanced after each full page.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemView
import unnamed.ImgStickerListPresenter

class ImgStickerItemFragment : BaseFragment(), ImgStickerItemView {

	private val adapter = ImgStickerListAdapter()
	/**
	 * Created on first access and attached to this fragment at that moment.
	 */
	private val presenter: ImgStickerListPresenter by lazy {
		ImgStickerListPresenter().also {
			it.attachView(this)
		}
	}
	
	var category: CategoryBean? =
		null
	private var page = 1
	private val pageSize = 10

	override fun getLayoutId(): Int = R.layout.fragment_item_img_sticker

	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	override fun initViews() {
		super.initViews()
		rvList.layoutManager = GridLayoutManager(requireContext(), 2)
		rvList.adapter = adapter
	}

	/**
	 * Fragment懒加载数据
	 */
	override fun onLazyLoad() {
		super.onLazyLoad()
		// 加载分类数据
		page = 1
		// Without a category, no request is made.
		category?.let {
			presenter.loadStickers(it, page, pageSize)
		}
	}

	override fun initListeners() {
		super.initListeners()
		adapter.setOnItemClickListener { baseAdapter, view, position ->
			val bean = baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
			ImgStickerDetailAct.start(requireContext(), bean)
		}

		adapter.loadMoreModule.setOnLoadMoreListener {
			category?.let {
				// Requests the page that the last full result advanced to.
				presenter.loadStickers(it, page, pageSize)
			}
		}
	}

	/**
	 * 分类贴纸加载成功
	 */
	override fun onStickersLoaded(stickers: ArrayList<ImgStickerBean>) {
		// 检查视图是否已构建，避免在构建之前刷新
		if (view == null) {
			return
		}
		// Page 1 replaces the list, and later pages are appended.
		if (page == 1) {
			adapter.setList(stickers)
		} else {
			adapter.addData(stickers)
		}

		// A page of 10 keeps load-more open and moves to the next page. Fewer than 10 marks the
		// end.
		if (stickers.size >= pageSize) {
			adapter.loadMoreModule.loadMoreComplete()
			page++
		} else {
			adapter.loadMoreModule.loadMoreEnd()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onPageChanged(position: Int) {
		
	}
}
