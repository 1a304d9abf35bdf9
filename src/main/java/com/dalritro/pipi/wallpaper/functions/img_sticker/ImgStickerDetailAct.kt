/*
 * Lets the user build an image sticker from sticker categories and their own pictures. The
 * presenter loads the categories, and each one gets a fragment in a pager that cannot be swiped
 * and is tied to a tab row. Picking a sticker loads its layers, which go either into a plain
 * background frame or into the matting view. The user can also add or replace pictures through the
 * presenter's image picker. Confirming asks for storage permission before the presenter saves the
 * sticker root frame, and requestTag lets only the latest sticker load change the layout.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.ImgStickerLoader
import unnamed.ImgStickerView2
import unnamed.StatusBarHelper
import unnamed.StickerBitmapElement
import unnamed.StringCrypto

class ImgStickerDetailAct : BaseActivity(), ImgStickerView2 {

    /**
     * The first access creates the presenter and attaches this activity as its view. onDestroy
     * detaches it again.
     */
    private val presenter by lazy { ImgStickerDetailPresenter().apply { attachView(this@ImgStickerDetailAct) } }

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * Holds the tag of the most recent sticker load. onStickerSelected overwrites it, and load
     * callbacks compare their own tag against it.
     */
    var requestTag = ""

    companion object {

        /**
         * A non-null bean is turned into JSON with Gson and stored under the same extra key that
         * initData reads, so the screen opens with that sticker preselected. Without a bean, no
         * extra is added.
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            if (bean != null)
                intent.putExtra(StringCrypto.decrypt(""), GsonUtils.toJson(bean))
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int = R.layout.act_img_sticker_detail

    override fun initData() {
        super.initData()
        StatusBarHelper.setStyle(this@ImgStickerDetailAct)
        try {
            // A missing extra falls back to an empty string, which skips parsing. Malformed JSON
            // throws and is caught below, leaving presenter.selectedSticker unchanged.
            val dataStr = intent.getStringExtra(StringCrypto.decrypt("")) ?: ""
            if (dataStr.isNotEmpty()) {
                presenter.selectedSticker =
                    GsonUtils.fromJson<ImgStickerBean>(dataStr, ImgStickerBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initListener() {
        super.initListener()
        // The presenter answers this request through onCategoriesLoaded, which builds the pages
        // and tabs.
        presenter.loadCategories()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(::onBackClick)
        // Replace swaps the bitmap of the element selected in the matting view for one the user
        // picks with the IMG_STICKER scene. Pick errors and the other matting events have no
        // handling here.
        findViewById<ImageMattingView>(R.id.imgMattingView).setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack{
            override fun onReplaceClick() {
                presenter.pickImage(this@ImgStickerDetailAct, sceneConfig = ImgStickerDetailPresenter.SceneConfig(FunctionScene.IMG_STICKER), bitmapCallback = object : ImgStickerDetailPresenter.BitmapCallback{
                    override fun onSuccess(bitmap: Bitmap) {
                        findViewById<ImageMattingView>(R.id.imgMattingView).setBitmap4CurSelectElement(bitmap)
                    }

                    override fun onError(e: TaskError) {
                    }
                })
            }

            override fun onDeselect() {
            }

            override fun onElementChanged(count: Int) {
            }

            override fun onDragStart() {
            }

            override fun onDragEnd() {
            }
        })
        findViewById<TextView>(R.id.tvAddImage).setOnClickListener(::onAddImageClick)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(::onConfirmClick)
        // Selecting a tab restyles it and passes its index to the presenter, while unselecting
        // only restyles it. Tab positions match fragment indexes because both are built from the
        // same categories list.
        findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                styleTab(tab, selected = true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                styleTab(tab, selected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initViewState() {
        super.initViewState()
        // With swiping disabled, the pager only moves when a tab is selected through
        // TabLayoutMediator. The offscreen limit keeps up to four pages on each side of the
        // current one alive.
        findViewById<ViewPager2>(R.id.vpImage).adapter = adapter
        findViewById<ViewPager2>(R.id.vpImage).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.vpImage).offscreenPageLimit = 4
        findViewById<ImageMattingView>(R.id.imgMattingView).setNeedAutoUnSelect(false)
    }

    override fun onStickerSelected(category: CategoryBean, bean: ImgStickerBean) {
        // The current time in milliseconds becomes this request's tag. Each new selection replaces
        // it, so when loads overlap, only the callback holding the latest tag gets past the check
        // below.
        val requestTag = System.currentTimeMillis().toString()
        this.requestTag = requestTag
        ImgStickerLoader(
            context = this@ImgStickerDetailAct,
            bean = bean,
            requestTag = requestTag,
        ).load(object : ImgStickerLoader.Callback {
            override fun onLoaded(layouts: List<ImgStickerLayout>, requestTag: String) {
                // Drop results of an outdated request
                if (requestTag != this@ImgStickerDetailAct.requestTag) return
                Tag.infoTag("$requestTag${StringCrypto.decrypt("")}")
                // The matting selection is cleared and old background views are removed first, so
                // layers from the previous sticker do not pile up under the new ones.
                findViewById<ImageMattingView>(R.id.imgMattingView).clearSelected()
                findViewById<FrameLayout>(R.id.flBackground).removeAllViews()
                // Tracks whether a type 2 layer has been seen yet, which decides where later type
                // 1 layers go. For layer types [1, 2, 1], the first bitmap fills flBackground, the
                // second becomes a matting element, and the third becomes the matting view's
                // background.
                var isFirstElement = false
                layouts.forEach { sticker ->
                    when (sticker.type) {
                        2 -> {
                            findViewById<ImageMattingView>(R.id.imgMattingView).resetSelection()
                            findViewById<ImageMattingView>(R.id.imgMattingView).addElement(
                                StickerBitmapElement(
                                    this@ImgStickerDetailAct,
                                    sticker.bitmap,
                                    50f,
                                    50f,
                                    false,
                                ),
                                isCentreInside = true
                            )
                            isFirstElement = true
                        }
                        1 -> {
                            // Background layers that follow an element go into the matting view
                            if (!isFirstElement) {
                                // Type 1 layers that come before any element become full-size,
                                // center-cropped ImageViews. They are added in list order, so in
                                // the FrameLayout each later one draws on top of the earlier ones.
                                findViewById<FrameLayout>(R.id.flBackground).addView(
                                    ImageView(this@ImgStickerDetailAct).apply {
                                        layoutParams = ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        setImageBitmap(sticker.bitmap)
                                    }
                                )
                            } else {
                                findViewById<ImageMattingView>(R.id.imgMattingView).setBackgroundBitmap(
                                    sticker.bitmap
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Storage permission is requested first. Once it is granted, clearAll runs on the matting view
     * and then the presenter receives flStickerRoot to save. If permission is denied, only a short
     * toast is shown.
     */
    private fun requestSaveSticker() {
        PermissionHelper.requestStoragePermission(
            this@ImgStickerDetailAct,
            params = PermissionHelper.Params(FunctionScene.UNKNOWN, PageTag("")),
            callback = object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    findViewById<ImageMattingView>(R.id.imgMattingView).clearAll()
                    presenter.saveImage(
                        this@ImgStickerDetailAct,
                        findViewById<FrameLayout>(R.id.flStickerRoot),
                    )
                }
                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            },
        )
    }

    /**
     * Builds one fragment per category, each given the category, its index and this activity's
     * shared presenter. The mediator then creates a custom tab for each position through
     * configureTab. Replacing the adapter's fragment list and notifying it comes last.
     */
    override fun onCategoriesLoaded(categories: List<CategoryBean>) {
        val fragments = arrayListOf<Fragment>()
        categories.forEachIndexed { index, category ->
            fragments += ImgStickerImageFragment().apply {
                this.category = category
                selectedIndex = index
                this.presenter = this@ImgStickerDetailAct.presenter
            }
        }
        TabLayoutMediator(
            findViewById(R.id.tbCategory),
            findViewById(R.id.vpImage),
        ) { tab, position ->
            configureTab(categories = categories, tab = tab, position = position)
        }.attach()
        adapter.replaceFragments(fragments).notifyDataSetChanged()
    }

    override fun onPageChanged(position: Int) {

    }

    /**
     * Adds a picked picture as a new element in the matting view, using a default SceneConfig
     * rather than the IMG_STICKER scene used by the replace path.
     */
    private fun addImageSticker() {
        presenter.pickImage(this@ImgStickerDetailAct, ImgStickerDetailPresenter.SceneConfig(), object : ImgStickerDetailPresenter.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                findViewById<ImageMattingView>(R.id.imgMattingView).addElement(
                    StickerBitmapElement(
                        this@ImgStickerDetailAct,
                        bitmap,
                        50f,
                        50f,
                        false,
                    ),
                    isCentreInside = true,
                )
            }

            override fun onError(e: TaskError) {
            }
        })
    }

    /**
     * Tabs without a custom view are left as they are. Otherwise the text colour and the
     * indicator's visibility follow selected, and INVISIBLE keeps the indicator's space in the
     * layout.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
            if (selected) Color.parseColor(StringCrypto.decrypt(""))
            else Color.parseColor(StringCrypto.decrypt(""))
        )
        customView.findViewById<View>(R.id.vTabItem).visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    private fun onConfirmClick(view: View) {
        requestSaveSticker()
    }

    private fun onAddImageClick(view: View) {
        addImageSticker()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Positions past the end of categories are skipped. The inflated tab shows the category name
     * and stores its position as the view tag. Position 0 is styled as selected when created,
     * matching the pager's first page.
     */
    private fun configureTab(categories: List<CategoryBean>, tab: TabLayout.Tab, position: Int) {
        if (position >= categories.size) return
        val tabView = LayoutInflater.from(this@ImgStickerDetailAct)
            .inflate(R.layout.layout_img_sticker_category_tab, null)
            ?.apply {
                val category = categories[position]
                findViewById<TextView>(R.id.tvTabItem)?.text = category.categoryName
                tag = position
            }
        tab.setCustomView(tabView)
        styleTab(tab, position == 0)
    }
}
