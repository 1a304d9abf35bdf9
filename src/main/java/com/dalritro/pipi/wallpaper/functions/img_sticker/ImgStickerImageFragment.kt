/*
 * Shows one category's stickers in a horizontal strip, loading them ten at a time through a
 * presenter the host assigns, and sends taps and category selections back to that presenter. The
 * fragment registers as a listener when its view is first created and unregisters in onDestroy.
 * Load results carry a category and are ignored unless its code matches this fragment's. The page
 * counter is reset to 1 on lazy load and advanced only after a full page arrives, so load-more
 * requests continue from there.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.StickerCategoryView

class ImgStickerImageFragment : BaseFragment(),
    StickerCategoryView {

    private val adapter = ImgStickerImageAdapter()
    var presenter: ImgStickerDetailPresenter? = null

    var category: CategoryBean? = null
    /**
     * Passed unchanged to every loadStickers call; nothing in this fragment changes it.
     */
    var selectedIndex = -1
    /**
     * Next page to request. It starts at 1 and grows by one per full page received.
     */
    private var page = 1
    private val pageSize = 10

    override fun getLayoutId(): Int= R.layout.fragment_img_sticker_image

    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeListener(this)
    }

    override fun initViews() {
        rvImage.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvImage.adapter = adapter
    }
    
    /**
     * Fragment懒加载数据
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        // 加载分类数据
        page = 1
	    // With no category assigned, nothing is requested and the list stays empty.
	    category?.let {
		    presenter?.loadStickers(it, page, pageSize,selectedIndex)
	    }
    }

    override fun initListeners() {
        super.initListeners()
        presenter?.selectedCategory?.observe(viewLifecycleOwner) {
            // Selecting this fragment's category picks its first sticker and scrolls back to the
            // start. Selections of other categories are ignored.
            if (it.categoryCode != category?.categoryCode) return@observe
            // If no stickers have loaded yet, the selection is dropped and nothing is marked.
            val itemBean = adapter.getItemOrNull(0)?:return@observe
            presenter?.notifyStickerSelected(it, itemBean)
            adapter.updateSelection(0)
            rvImage.scrollToPosition(0)
        }

        // Reuses the current page, which the last full result already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            category?.let {
                presenter?.loadStickers(it, page, pageSize, selectedIndex)
            }
        }
    }

    override fun loadData() {
        super.loadData()
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val cateItem = category ?: return@setOnItemClickListener
            // A tap with no category assigned, or on a position with no sticker, is ignored.
            val bean = baseAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(cateItem, bean)
            adapter.updateSelection(position)
        }
	}

    override fun onFirstViewCreated() {
        presenter?.addListener(this)
    }

    /**
     * 分类贴纸加载成功
     */
    override fun onCategoryStickersLoaded(
        category: CategoryBean,
        stickers: ArrayList<ImgStickerBean>
    ) {
        // 检查View是否已构建
        if (view == null) {
            // Results can arrive when no view exists, for example after the view has been
            // destroyed, so the adapter is not touched.
            return
        }

        // 过滤分类Code匹配，只处理当前Fragment对应的分类
        if (category.categoryCode != this.category?.categoryCode) {
            return
        }

        // The first page replaces the list, and later pages are appended to it.
        if (page == 1) {
            adapter.setList(stickers)
        } else {
            adapter.addData(stickers)
        }

        // With 10 stickers, loading completes and page goes from 1 to 2. With 7, load-more ends
        // and page stays put.
        if (stickers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Failures are ignored, and the load-more state is left as it was.
     */
    override fun onCategoryStickersFailed(category: CategoryBean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageChanged(position: Int) {
       
    }

}
