/*
 * Hosts the art-filter screen for one picked image: it shows the image, a tabbed, horizontally
 * scrolling list of filters, and applies or saves a filter through ArtFilterPresenter. Callers
 * enter through start, or through startWithTag, which runs the media picker first; either way the
 * LocalMedia travels as an intent extra that is read lazily. initListener asks the presenter for
 * filters, and the presenter reports back through onFiltersLoaded, showItems and onStateChanged.
 * Item clicks and the save button go to the presenter, which is attached on first use and detached
 * in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.StringCrypto

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    companion object {

        /**
         * No category tag is added here, so onFiltersLoaded finds no matching name and selects the
         * first tab.
         */
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, ArtFilterExecAct::class.java)
            intent.putExtra(StringCrypto.decrypt(""), media)
            context.startActivity(intent)
        }

        /**
         * Does nothing unless context is an Activity. The screen opens only after the picker
         * returns media, and a cancelled pick does nothing. The tag is later compared with
         * category names to choose the first tab.
         */
        fun startWithTag(
            context: Context,
            tag: String,
            openType: String = StringCrypto.decrypt("")
        ) {
            if (context !is Activity) return
            val params = MediaPickHelper.PickParams(
                selectorOpenType = openType,
                pageTag = PageTag(StringCrypto.decrypt(""))
            )
            MediaPickHelper.pickMedia(context, params, object : MediaPickCallback {
                override fun onResult(media: LocalMedia) {
                    val intent = Intent(context, ArtFilterExecAct::class.java).apply {
                        putExtra(StringCrypto.decrypt(""), media)
                        putExtra(StringCrypto.decrypt(""), tag)
                    }
                    context.startActivity(intent)
                }

                override fun cancel() {}
            })
        }

    }

    /**
     * This one instance is both bound to the RecyclerView and given selectedPosition by
     * onStateChanged.
     */
    private val adapter = ArtFilterListAdapter()

    /**
     * Because of lazy, the first access creates the presenter and attaches this view. If onDestroy
     * is the first access, it creates the presenter only to detach it.
     */
    private val presenter by lazy {
        ArtFilterPresenter().also {
            it.attach(this)
        }
    }

    /**
     * This is null when the extra is missing; item clicks are then ignored.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringCrypto.decrypt(""))
    }

    override fun getLayoutId(): Int = R.layout.act_art_filter

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    private fun loadPreviewImage() {
        // Any exception from parsing the path or loading is printed and swallowed, and the preview
        // stays as it was.
        try {
            Glide.with(this)
                .load(Uri.parse(localMedia?.path))
                .into(findViewById(R.id.imgPreView))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * An original state reloads the picked image. Otherwise the result URL is loaded, or an empty
     * string when bean is null. The whole list is then redrawn so the highlight moves to
     * selectedIndex.
     */
    override fun onStateChanged(state: ArtFilterPresenter.State) {
        if (state.isOriginal) {
            loadPreviewImage()
        } else {
            Glide.with(this)
                .load(state.result.bean?.resultUrl ?: "")
                .into(findViewById(R.id.imgPreView))
        }
        adapter.selectedPosition = state.selectedIndex
        adapter.notifyDataSetChanged()
    }

    override fun onFiltersLoaded(filters: List<ArtFilterCategory>) {
        // Links the category tab strip to the filter RecyclerView, with one tab per category. Each
        // tab gets a freshly inflated custom view, and the category's pageSize is returned to the
        // mediator.
        val mediator = TabLayoutMediator2(
            findViewById(R.id.tlCategory),
            findViewById(R.id.rvFilter),
            filters.size,
            scrollOffset = 0,
            smoothScroll = false,
            tabConfigurationStrategy = object : TabLayoutMediator2.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val item = filters[position]
                    tab.customView = LayoutInflater.from(this@ArtFilterExecAct).inflate(
                        R.layout.layout_art_filter_tab, null, false
                    )
                    val tvItem =
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    tvItem?.text = item.name

                    //仅第一个tab选中
                    updateTabStyle(tab, position == 0)
                    return intArrayOf(item.pageSize)
                }
            }
        )
        mediator.attach()
        //选中启动时指定的分类，找不到则选第一个
        val selectFilterIdx = filters.indexOfFirst {
            it.name == intent.getStringExtra(StringCrypto.decrypt(""))
        }

        // The selection is posted, so it runs after this callback returns and the tabs added by
        // attach exist. A selectFilterIdx of -1 becomes 0.
        findViewById<TabLayout>(R.id.tlCategory).post {
            val tabAt = findViewById<TabLayout>(R.id.tlCategory).getTabAt(
                if (selectFilterIdx < 0) 0 else selectFilterIdx
            )
            findViewById<TabLayout>(R.id.tlCategory).selectTab(tabAt)
        }

    }

    override fun initListener() {
        super.initListener()
        presenter.loadFilters()
    }

    /**
     * Gives the adapter its own mutable copy instead of the caller's list.
     */
    override fun showItems(items: List<ArtFilterItem>) {
        val d = ArrayList<ArtFilterItem>()
        d.addAll(items)
        adapter.setList(d)
    }

    override fun initView() {
        super.initView()
        // The clicked adapter position is passed straight to applyFilter as the filter index.
        adapter.setOnItemClickListener { _, _, position ->
            localMedia?.let {
                presenter.applyFilter(this@ArtFilterExecAct, it, position)
            }
        }

        // Reselecting a tab needs no change, because its style is already the selected one.
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this@ArtFilterExecAct)
        }

    }

    override fun initViewState() {
        super.initViewState()
        // The list scrolls horizontally, in normal left-to-right order.
        findViewById<RecyclerView>(R.id.rvFilter).run {
            layoutManager = LinearLayoutManager(
                this@ArtFilterExecAct,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@ArtFilterExecAct.adapter
        }

        loadPreviewImage()
    }

    /**
     * Tabs without a custom view are skipped. The selected style uses the first decrypted color
     * and shows vTabItem. The unselected style uses the second color and hides vTabItem with GONE,
     * so it takes no space.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelectTab: Boolean) {
        val tabItem = tab.customView ?: return
        tabItem.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
            Color.parseColor(
                StringCrypto.decrypt(
                    if (isSelectTab) {
                        ""
                    } else {
                        ""
                    }
                )
            )
        )
        tabItem.findViewById<View>(R.id.vTabItem)?.visibility = if (isSelectTab) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
