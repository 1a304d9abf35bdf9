/*
 * Shows a full-screen popup where the user picks one hairstyle material from a paged two-column
 * grid, and passes the pick back through Callback2. Pages come from a
 * HairChangeManualPageController whose fetch function posts the page number, PAGE_SIZE and a
 * gender-dependent value. onCreate binds the view, builds the list and loads the first page, which
 * preselects its first item. Prev and next replace the shown models and refresh button visibility,
 * and confirm dismisses the popup and hands over the selection. selectedMaterial is shared by the
 * click handler, item binding, first-page load and confirm, and user actions are logged through
 * reportEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DimensionUtils
import unnamed.EventTracker2
import unnamed.ImageLoader
import unnamed.ParamsBody
import unnamed.PopupBuilder
import unnamed.ResponseConverter
import unnamed.SelectedForeground
import unnamed.StringCrypto
import unnamed.UserConfigManager

class HairChangeManualDialog(
    context: Context,
    private val gender: GenderEnum,
    private val source: Int,
    private val listener: Callback2,
) : BaseFullScreenPopupView(context) {

    /**
     * Assigned in onCreate before initList runs, because initList and every handler read views
     * through it.
     */
    private lateinit var binding: DialogHairChangeManualBinding

    /**
     * Holds the most recent prev/next page load so that a later click can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * 选中的发型任务
     */
    private var selectedMaterial: MaterialBean? = null
    /**
     * Lateinit and created in initList, so hasNext/hasPrev are only safe to call after onCreate
     * has run.
     */
    private lateinit var pageController: HairChangeManualPageController<MaterialBean>

    /**
     * onClose is called only from the close button; onSelected is called only from confirm, and
     * only when a material is selected.
     */
    interface Callback2 {
        fun onClose()
        fun onSelected(behavior: MaterialBean)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_manual
    }

    override fun onCreate() {
        reportEvent(
            StringCrypto.decrypt("")
        )
        binding = DialogHairChangeManualBinding.bind(popupImplView)


        // Must follow the binding assignment, since it configures binding.recyclerView and starts
        // the first page load.
        initList()
        binding.closeButton.setOnClickListener {
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            // dismissWith runs the listener callback once the dismiss completes, not immediately.
            dismissWith { listener.onClose() }
        }
        binding.prevButton.setOnClickListener {
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            loadPrevPage()
        }
        binding.nextButton.setOnClickListener {
            reportEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            loadNextPage()
        }
        binding.confirmButton.setOnClickListener {
            dismissWith {
                // With no selection the popup still closes, but neither listener method is called
                // and no event is reported.
                selectedMaterial?.let { material ->
                    listener.onSelected(material)
                    reportEvent(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        material.name ?: ""
                    )
                }
            }
        }
    }

    /**
     * Every event carries two genders: userIdentity from UserConfigManager and genderType from
     * this dialog's gender, plus source as a string.
     */
    private fun reportEvent(
        etType: String,
        etPrivacy: String = "",
        etBurialInfo: String = ""
    ) {
        EventTracker2.track(
            StringCrypto.decrypt(""),
            EventTracker2.buildParams(
                etType = etType,
                etPage = StringCrypto.decrypt(""),
                etPlate = StringCrypto.decrypt(""),
                etBurialInfo = etBurialInfo,
                etPrivacy = etPrivacy,
                userIdentity = UserConfigManager.gender.code,
                genderType = gender.code.toString(),
                hairStyleReqSource = source.toString()
            )
        )
    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPage() {
        if (!pageController.hasNext()) return
        // Cancelling the earlier job keeps its coroutine from going on to show its page after a
        // newer click.
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            val models = pageController.nextPage()
            // 只更新当前页显示
            showMaterials(models)
            updatePageButtons()
        }
    }

    /**
     * 加载上一页数据
     */
    private fun loadPrevPage() {
        if (!pageController.hasPrev()) return
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = lifecycleScope.launch {
            val models = pageController.prevPage()
            // 只更新当前页显示
            showMaterials(models)
            updatePageButtons()
        }
    }

    /**
     * 更新上一页和下一页按钮的显示状态
     * 如果没有值则隐藏
     */
    private fun updatePageButtons() {
        // Each button is hidden when the controller reports no page in that direction, for example
        // on the first page prev is hidden.
        binding.nextButton.isVisible = pageController.hasNext()
        binding.prevButton.isVisible = pageController.hasPrev()
    }

    /**
     * 显示发型任务
     */
    private fun showMaterials(dataList: List<MaterialBean>) {
        // Replaces the whole list, but selectedMaterial survives the page change, so confirm can
        // still return an item that is no longer on screen.
        binding.recyclerView.bindingAdapter.models = dataList
    }

    /**
     * 初始化列表
     */
    private fun initList() {
        pageController = HairChangeManualPageController(
            pageSize = PAGE_SIZE,
            fetchPage = { page ->
                fetchMaterials(page)
            }
        )

        // With 2 columns and PAGE_SIZE 18, a full page fills 9 rows, with a 9dp gap between cells.
        binding.recyclerView.grid(2)
            .divider {
                setDivider(DimensionUtils.intDpToPx(9, context))
                orientation = DividerOrientation.GRID
            }
            .setup {

                addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)
                onClick(R.id.iv_cover) {
                    // Only the cover image is clickable, and clicking it makes that item the
                    // current selection.
                    selectedMaterial = getModel<MaterialBean>()
                    reportEvent(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        getModel<MaterialBean>().name ?: ""
                    )
                    // Rebinds every item so that the previous selection loses its highlight and
                    // the new one gains it.
                    notifyDataSetChanged()
                }
                onBind {
                    val model = getModel<MaterialBean>()
                    val imageView = ItemDialogHairChangeManualListHaircutBinding.bind(itemView).ivCover
                    ImageLoader.loadRounded(
                        imageView,
                        model.thumbUrl ?: "",
                        DimensionUtils.intDpToPx(12, context)
                    )
                    // A null materialId on the model becomes "", so if selectedMaterial also has a
                    // null id, "" == null is false and nothing is highlighted.
                    val isSelected = (model.materialId ?: "") == selectedMaterial?.materialId
                    val foreground = if (isSelected) {
                        SelectedForeground(context)
                    } else null
                    imageView.foreground = foreground
                }
            }
            .let {

                // When the first page is empty, nothing is selected and the list models and button
                // visibility are left as they were.
                lifecycleScope.launch {
                    val models = pageController.firstPage()
                    if (models.isNotEmpty()) {
                        // 默认选中第一个
                        selectedMaterial = models.first()
                        binding.recyclerView.models = models
                        // 更新按钮状态
                        updatePageButtons()
                    }
                }
            }
    }

    /**
     * Bridges the network call into a suspend result by resuming the continuation from a
     * separately launched coroutine; it always resumes exactly once, with either the models or an
     * empty list.
     */
    private suspend fun fetchMaterials(page: Int): List<MaterialBean> =
        suspendCoroutine { continuation ->
            lifecycleScope.launch {
                try {
                    val models: List<MaterialBean> =
                        Post<List<MaterialBean>>(StringCrypto.decrypt("")) {
                            converter = ResponseConverter()
                            body = ParamsBody(
                                StringCrypto.decrypt("") to page,
                                StringCrypto.decrypt("") to PAGE_SIZE,
                                StringCrypto.decrypt("") to
                                    StringCrypto.decrypt(if (gender == GenderEnum.GIRL) "" else ""),
                                StringCrypto.decrypt("") to StringCrypto.decrypt("")
                            )
                        }.await()
                    continuation.resume(models)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed request is treated like an empty page, so callers cannot tell an
                    // error from having no data.
                    continuation.resume(emptyList())
                }
            }
        }


    companion object {
        /**
         * 每页 item 数量
         */
        private const val PAGE_SIZE = 18

        fun show(
            context: Context,
            gender: GenderEnum,
            source: Int,
            listener: Callback2
        ) {
            // Touching outside does not close the popup, so it closes only through the close and
            // confirm buttons.
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(HairChangeManualDialog(context, gender, source, listener))
                .show()
        }
    }
}
