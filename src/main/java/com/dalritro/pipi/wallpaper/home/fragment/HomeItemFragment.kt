/*
 * Shows one home tab as a two-column, paged grid of effect materials, with an optional banner
 * header on top. The with* builders set the category, scene and subject before display, and
 * onLazyLoad then starts the first load. HomeViewModel delivers results through the HomeView
 * callbacks overridden here: execHomeItemList fills the list, and onBannersLoaded shows or hides
 * the header. Item and banner taps go through execOperationBannerClk or openDetail to other
 * screens. A scroll listener reports item exposure, and trackClick sends tracking events that
 * include the category name and scene.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.brimelor.base.helper.ListDataHelper.ListAdType
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoder
import unnamed.UserConfigManager
import unnamed.AccountState
import unnamed.StringUtil
import unnamed.FunctionSceneUtil
import unnamed.EventTracker2
import unnamed.HomeView
import unnamed.HomeViewModel
import unnamed.ListItem
import java.util.ArrayList

class HomeItemFragment : BaseFragment(), HomeView {

    /**
     * Set only through setCategory and the with* builders; a null category stops non-subject
     * scenes from loading anything.
     */
    private var category: CategoryBean? = null
    private var showBanner: Boolean = false
    private var subjectId: String? = null

    fun getCategoryBean(): CategoryBean? =category
    /**
     * page is the number of the next page to request. It moves forward only when a full page
     * arrives: 26 items move it from 1 to 2, while 10 items end load-more and leave it unchanged.
     */
    private val pageSize = 26
    private var page = 1

    private var bannerRecycler: RecyclerView? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Wraps each loaded batch and calls createAdItem for each ad slot it asks for; it is reset
     * whenever page 1 arrives, so a refresh starts over.
     */
    private val listDataHelper = ListDataHelper()

    /**
     * Selects the load path in loadData2, the tag in getSceneTag, the tracked scene id, and the
     * scene the adapter is built with.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId() = R.layout.fragment_home_item_list

    /**
     * Lazy because requireActivity needs an attached fragment. The adapter captures scene when
     * first built, so withScene must run before the adapter is first used.
     */
    private val adapterLazy = lazy {
        EffectListAdapter(requireActivity(), scene)
    }
    private val adapter: EffectListAdapter by adapterLazy

    /**
     * The view model gets this fragment as its HomeView and answers through execHomeItemList,
     * onBannersLoaded and onRefreshFinished.
     */
    private val homePresenterLazy = lazy { HomeViewModel(this) }
    private val homePresenter by homePresenterLazy

    /**
     * Counts only real material cells as exposed: ad placeholders and other rows report false and
     * are never tracked.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        override fun getItemCount(): Int = adapter.data.size

        override fun getExposureState(position: Int): Pair<Boolean, String?> {
            return when (val item = adapter.getItemOrNull(position)) {
                is MaterialBean -> {
                    // A missing videoNo is reported as an empty id.
                    val id = item.videoNo.orEmpty()
                    Pair(item.itemType == 0, id)
                }

                else -> Pair(false, null)
            }
        }

        // Sends one tracking event for each item the listener reports as exposed, using that
        // item's video fields.
        override fun onItemExposed(position: Int, data: String) {
            when (val item = adapter.getItemOrNull(position)) {
                is MaterialBean -> trackClick(
                    click = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    videoNo = item.videoNo.orEmpty(),
                    videoName = item.name.orEmpty(),
                    videoType = item.faceType
                )
            }
        }
    }

    /**
     * Clears exposure state so items seen before a refresh can be reported again. It also sets
     * page back to 1, so execHomeItemList replaces the list instead of appending to it.
     */
    private fun reloadData() {
        itemExposureOnScrollListener.resetExposure()
        page = 1
        loadData2()
        if (showBanner) {
            homePresenter.loadHomeBanners(getSceneTag())
        }
    }

    /**
     * Routes a redirect by tapType: 1 switches model category, 2 opens a subject list, 3 loads and
     * opens one material, and 4 opens a special feature. A null redirectInfo or any other type
     * does nothing.
     */
    private fun execOperationBannerClk(redirectInfo: RedirectInfo?) {
        when (redirectInfo?.tapType) {
            1 -> {
                // The switch message is posted only when modelCode is one of the two listed codes.
                if (listOf(StringDecoder.decode(""), StringDecoder.decode("")).contains(redirectInfo.modelCode)) {
                    EventBus.getDefault()
                        .post(ModelCateSwitchMessage(redirectInfo.modelCode, redirectInfo.categoryCode))
                }
            }
            2 -> {
                // A subject page needs a tapId; without one the tap is ignored.
                if (!StringUtil.isEmptyOrNull(redirectInfo.tapId)) {
                    EffectsSubjectListAct.start(requireContext(), redirectInfo.tapId, redirectInfo.detailUrl)
                }
            }
            3 -> {
                // An empty or null materialId skips the load. Otherwise the loaded item's
                // modelCode picks the scene, and openDetail runs with addHistory false, so the
                // detail page gets a one-item list.
                redirectInfo.materialId.takeUnless { StringUtil.isEmptyOrNull(it) }
                    ?.let { materialId ->
                        homePresenter.loadMaterial(materialId) { item ->
                            val targetScene = when (item.modelCode) {
                                StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                                StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                                else -> FunctionScene.UNKNOWN
                            }
                            openDetail(item, targetScene, false)
                        }
                    }
            }
            4 -> {
                // Each specialType opens its own feature screen; most branches first send a click
                // event carrying a fixed category id.
                when (redirectInfo.specialType) {
                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        EventBus.getDefault()
                            .post(ModelCateSwitchMessage(StringDecoder.decode(""), StringDecoder.decode("")))
                    }

                    StringDecoder.decode("") -> {
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }

                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }

                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        PortraitDriverAct.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        I2VListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        LastNameAvatarListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        trackClick(StringDecoder.decode(""), page = StringDecoder.decode(""), categoryId = StringDecoder.decode(""))
                        HairChangeDetailAct.start(requireContext(), PageTag(StringDecoder.decode("")))
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    // categoryId 为空时使用当前分类名
    private fun trackClick(
        click: String,
        positionId: String = StringDecoder.decode(""),
        page: String = StringDecoder.decode(""),
        videoNo: String = "",
        categoryId: String = "",
        videoName: String = "",
        videoType: Int = -1
    ) {
        // A non-empty categoryId is sent as tapCategoryCode. When it is empty, the current
        // category name is sent, or an empty string if there is no category.
        val categoryName = if (categoryId.isEmpty()) getCategoryBean()?.categoryName ?: "" else categoryId
        EventTracker2.track2(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                module = StringDecoder.decode(""),
                position = positionId,
                action = click,
                page = page,
                tapCategoryCode = categoryName,
                config = UserConfigManager.getAppConfig()?.code,
                videoNo = videoNo,
                sceneId = FunctionSceneUtil.getSceneName(scene),
                videoName = videoName,
                videoType = videoType
            )
        )
    }

    // 按性别加载对应的 Lottie 动画并循环播放
    private fun loadLottieAnimation(view: LottieAnimationView) {
        // The asset folder depends on the user's gender, and the animation file and image folder
        // are both resolved under it.
        val basePath = StringDecoder.decode("") +
            if (UserConfigManager.getGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode("")
        val animationPath = basePath + StringDecoder.decode("")
        val imageFolder = basePath + StringDecoder.decode("")
        LottieCompositionFactory.fromAsset(requireContext(), animationPath).addListener { composition ->
            view.setImageAssetsFolder(imageFolder)
            view.setComposition(composition)
            // A repeat count of -1 makes Lottie loop without end; progress is reset to 0 so
            // playback starts from the first frame.
            view.repeatCount = -1
            view.progress = 0f
            view.playAnimation()
        }
    }

    override fun initListeners() {
        super.initListeners()
        (findView(R.id.srlHomeTab) as SmartRefreshLayout).setOnRefreshListener { reloadData() }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItemOrNull(position)
            // Rows that are not MaterialBean, such as ad placeholders, are ignored.
            item as? MaterialBean ?: return@setOnItemClickListener
            // Only itemType 0 cells react to taps.
            if (item.itemType != 0) {
                // do nothing
                return@setOnItemClickListener
            }
            // An item that carries a redirect behaves like a banner tap: no click is tracked, and
            // no detail page opens.
            if (item.redirectInfo?.firstOrNull() != null) {
                execOperationBannerClk(item.redirectInfo?.firstOrNull())
                return@setOnItemClickListener
            }

            trackClick(
                click = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                videoNo = item.videoNo.orEmpty(),
                videoName = item.name.orEmpty(),
                videoType = item.faceType
            )
            // The local scene shadows the field. In a subject list, each item's modelCode picks
            // its own scene and only that item is passed on. In any other scene the field is used,
            // and the whole visible material list is passed.
            val (scene, addRelated) = when (scene) {
                FunctionScene.SUBJECT_LIST -> when (item.modelCode) {
                    StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE to false
                    StringDecoder.decode("") -> FunctionScene.LAST_NAME_AVATAR to false
                    StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE to false
                    else -> FunctionScene.UNKNOWN  to false
                }

                else -> scene to true
            }
            openDetail(item, scene, addRelated)
        }
        // Load-more requests the current page value, which execHomeItemList has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData2() }

        (findView(R.id.listHomeTab) as RecyclerView).addOnScrollListener(itemExposureOnScrollListener)

        (findView(R.id.listHomeTab) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On each stop of scrolling, a plain scroll event is sent. A second event is sent
                // only if the last row is fully visible and load-more has already ended, meaning
                // no more pages exist.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackClick("", page = StringDecoder.decode(""))
                    // The cast relies on initViews having installed a GridLayoutManager.
                    val layoutManager = ((findView(R.id.listHomeTab) as RecyclerView).layoutManager as GridLayoutManager)
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItemPosition == layoutManager.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        // 滑到最后一个item了
                        EventTracker2.track2(
                            StringDecoder.decode(""),
                            EventTracker2.buildProperties(
                                module = StringDecoder.decode(""),
                                position = StringDecoder.decode(""),
                                action = StringDecoder.decode(""),
                                page = StringDecoder.decode(""),
                                tapCategoryCode = getCategoryBean()?.categoryName ?: "",
                                config = UserConfigManager.getAppConfig()?.code,
                                sceneId = FunctionSceneUtil.getSceneName(scene)
                            )
                        )
                    }
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        (findView(R.id.srlHomeTab) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(context))
        // Two columns; the grid is set up here, before initListeners needs it for the end-of-list
        // check.
        val layoutManager = GridLayoutManager(context, 2)
        (findView(R.id.listHomeTab) as RecyclerView).layoutManager = layoutManager
        (findView(R.id.listHomeTab) as RecyclerView).adapter = adapter
    }

    /**
     * Sends a page-view event on every visibility change, then checks exposure again because cells
     * already on screen count as seen.
     */
    override fun onVisible() {
        super.onVisible()
        EventTracker2.track2(
            StringDecoder.decode(""),
            EventTracker2.buildProperties(
                module = StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                tapCategoryCode = category?.categoryName ?: "",
                config = UserConfigManager.getAppConfig()?.code,
                sceneId = FunctionSceneUtil.getSceneName(scene),
                state = StringDecoder.decode(if (UserConfigManager.getUserState() == 1) "" else "")
            )
        )
        // The fragment can become visible again after its view is destroyed; without a view there
        // is nothing to check.
        view ?: return
        val listHomeTab = findView(R.id.listHomeTab) as RecyclerView? ?: return
        itemExposureOnScrollListener.scheduleExposureCheck(listHomeTab)
    }

    override fun execHomeItemList(list: List<ListItem>) {
        // Results that arrive after the view is gone are dropped.
        view ?: return
        // Page 1 means a fresh load: the ad helper is reset, the refresh spinner stops and the
        // list is replaced. Later pages are appended.
        if (this.page == 1) {
            listDataHelper.reset()

            (findView(R.id.srlHomeTab) as SmartRefreshLayout).finishRefresh()
            adapter.setList(listDataHelper.wrap(list) { createAdItem(it) })

        } else {
            adapter.addData(listDataHelper.wrap(list) { createAdItem(it) })
        }
        // A full page means more may exist; anything shorter ends load-more, so the footer stops
        // requesting.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            this.page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
        // New cells may already be visible without any scrolling, so exposure is checked again
        // here.
        itemExposureOnScrollListener.scheduleExposureCheck(findView(R.id.listHomeTab) as RecyclerView)
    }

    override fun onBannersLoaded(banners: List<HomeBannerBean>?) {
        // With banners turned off or an empty result, the header is hidden. The adapter still gets
        // the list so stale banners are cleared.
        if (!showBanner || banners.isNullOrEmpty()) {
            bannerRecycler?.visibility = View.GONE
            bannerAdapter?.setList(banners)
            return
        }
        bannerRecycler?.visibility = View.VISIBLE
        bannerAdapter?.setList(banners)
    }

    override fun onFirstViewCreated() {
        super.onFirstViewCreated()
        // Load-more starts while pageSize items still remain, so the next page is fetched before
        // the user reaches the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        setupBanner()
    }

    // 创建顶部 banner 并作为列表头部添加
    private fun setupBanner() {
        // Without showBanner, bannerRecycler and bannerAdapter stay null, and onBannersLoaded's
        // safe calls skip them.
        if (!showBanner) return
        // The list's parent is passed only for layout parameters; attachToRoot false leaves the
        // header for the adapter to place.
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_home_header, (findView(R.id.listHomeTab) as RecyclerView).parent as? ViewGroup, false)
        bannerRecycler = header.findViewById(R.id.rvTopBanner)
        bannerRecycler!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bannerAdapter =HomeBannerAdapter().also { adapter ->
            bannerRecycler!!.adapter = adapter
        }
        // A banner with no redirect entry does nothing when tapped; otherwise its first redirect
        // goes through the same routing as list items.
        bannerAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? HomeBannerBean ?: return@setOnItemClickListener
            item.redirectInfo?.firstOrNull()?.let { redirectInfo ->
                execOperationBannerClk(redirectInfo)
            }
        }

        // Index 0 keeps the banner above every list row.
        adapter.addHeaderView(header, 0)
    }

    override fun onRefreshFinished(page: Int) {
        (findView(R.id.srlHomeTab) as SmartRefreshLayout).finishRefresh()
        // Stops both the refresh spinner and the load-more footer, so neither stays spinning.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        reloadData()
    }

    /**
     * Maps ad slot types to placeholder rows: FIXED_AD becomes type 1, N21_AD type 2, and all
     * other types 0. These are not MaterialBean, so taps and exposure skip them.
     */
    private fun createAdItem(adType: ListAdType): ListItem {
        return when (adType) {
            ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListAdType.N21_AD -> EmptyMultiItemBean(
                2,
            )

            else -> EmptyMultiItemBean(0)
        }
    }

    private fun openDetail(
        data: MaterialBean,
        scene: FunctionScene,
        addHistory: Boolean = true
    ) {
        // Built before the scene checks, so the clicked item's isClick flag is set and cleared
        // even when no page opens.
        val materialList = buildMaterialList(data, addHistory)
        // This scene opens its own list screen and ignores the built list.
        if (scene == FunctionScene.LAST_NAME_AVATAR) { // 改姓头像新开页面
            LastNameAvatarListActivity.start(requireContext())
            return
        }
        // Only the two face-change scenes and PORTRAIT_DRIVER open a detail page. Any other scene
        // returns, and a toast is shown only to logged-in users.
        when (scene) {
            FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.VIDEO_FACE_CHANGE,
            FunctionScene.PORTRAIT_DRIVER -> {
                // do nothing
            }

            else -> {
                if (AccountState.isLogin()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
                return
            }
        }
        // A detached fragment has no context, so nothing opens.
        val context = context ?: return
        // Dual-face materials use their own detail screen but receive the same list and params.
        if (data.isDualFaceType()) {
            DualFaceDetailActivity.start(
                context,
                materialList,
                EffectsDetailAct.Params(scene)
            )
        } else {
            EffectsDetailAct.start(
                context,
                materialList,
                EffectsDetailAct.Params(
                    scene,
                )
            )
        }
    }

    /**
     * Marks the tapped item, builds the list and records the marked item's index, then clears the
     * mark. With rows [A, ad, B*, C] and addHistory true, the list is [A, B, C] and the index is
     * 1. With addHistory false, the list is [B] and the index is 0. The index is -1 if the item is
     * not in the filtered list.
     */
    private fun buildMaterialList(
        data: MaterialBean,
        addHistory: Boolean
    ): MaterialListBean {
        data.isClick = true
        // With no category set, an empty CategoryBean is sent instead of null.
        val cate = category ?: CategoryBean()
        val materialList = if (addHistory) {
            ArrayList<MaterialBean>().apply {
                // Keeps only type 0 materials that have no redirect, matching the items that open
                // a detail page when tapped.
                addAll(adapter.data.filter { item ->
                    item.itemType == 0 && item is MaterialBean && item.redirectInfo.isNullOrEmpty()
                }.map { it as MaterialBean })
            }
        } else {
            ArrayList<MaterialBean>().apply { add(data) }
        }
        val index = materialList.indexOfFirst { it.isClick }
        data.isClick = false
        return MaterialListBean(cate, materialList, index)
    }

    /**
     * Subject lists load by subjectId, using an empty id if none was set; all other scenes load by
     * category. The last argument is true only for the two face-change scenes.
     */
    private fun loadData2() {
        if (scene == FunctionScene.SUBJECT_LIST) {
            homePresenter.loadMaterials(subjectId ?: "", page, pageSize)
        } else {
            // Without a category, the load is skipped and the list stays as it is.
            category ?: return
            homePresenter.loadCategoryStickers(category!!, page, pageSize, scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view; clearing the cache stops findView from
        // returning them after the view is recreated.
        clearViewCache()
    }

    /**
     * Only the two face-change scenes have a banner tag; all others send an empty tag.
     */
    private fun getSceneTag(): String {
        return when(scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            else -> ""
        }
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    /**
     * Returns the same fragment, so the with* calls can be chained when it is created.
     */
    fun withCategory(category: CategoryBean?) = this.also {
        this.category = category
    }

    fun withShowBanner(showBanner: Boolean) = this.also { this.showBanner = showBanner }

    fun withScene(scene: FunctionScene) = this.also {
        this.scene = scene
    }

    fun withSubjectId(subjectId: String) = this.also {
        this.subjectId = subjectId
    }

    // 已查找过的 View 按 id 缓存
    val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only found views are cached, so a miss is looked up again on the next call. Once the view is
     * gone, only cached views are returned until clearViewCache runs.
     */
    override fun findView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
