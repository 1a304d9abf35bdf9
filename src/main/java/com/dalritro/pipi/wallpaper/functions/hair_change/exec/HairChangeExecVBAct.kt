/*
 * Runs a hairstyle preview screen that shows the user's photo, offers three style levels and
 * switches between a placeholder and a result image as results arrive. Every action branches on
 * viewModel.isExperimentEnabled. The test-group path keeps its selection in testGroupHolder and
 * starts work only from the confirm button, after the level list is expanded and the VIP check
 * passes. The legacy path keys everything on legacyHolder's current level. The ViewModel holds the
 * state and does the work, and the activity reacts through four LiveData observers (loading,
 * result, save, unlock) that open dialogs, load images and report stats, while
 * ChangeHairViewHelper tracks the displayed level and whether the list is expanded.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.DialogCallback
import unnamed.ImageLoader
import unnamed.IntentParser
import unnamed.AdReporter3
import unnamed.StringCrypto
import unnamed.ColorHelper
import unnamed.VipManager

class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    /**
     * Counts how many times back press has opened the manual style dialog instead of leaving; it
     * only grows while a result is shown, and once it reaches 2 back always leaves directly.
     */
    private var manualShownCount = 0
    /**
     * Assigned in initData; the style listeners and onBackPressed read its level, so it must exist
     * before any of them run.
     */
    private lateinit var viewHelper: ChangeHairViewHelper

    @SuppressLint("ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        // Runs first because selectedMedia, gender and both holders read below are set up from the
        // launching intent.
        viewModel.init(intent)
        viewModel.reportSaveStats(StringCrypto.decrypt(""), moduleType = StringCrypto.decrypt(""))
        // The helper is built, laid out and animated before its callback is set, so the callback
        // only fires for later helper events, where it swaps in the placeholder.
        viewHelper = ChangeHairViewHelper(this, binding, viewModel.testGroupHolder)
        viewHelper.setupTestGroupViews()
        viewHelper.startPulseAnimation()
        viewHelper.callback = { showPlaceholder() }

        // Falls back to an empty path when no media was passed, so the load call always gets a
        // non-null string.
        ImageLoader.loadFile(binding.sourceImage, viewModel.selectedMedia?.cacheFileName ?: "", 0)
        // Starts on level 1: selectStyle shows a cached result or the placeholder, and applyLevel
        // makes the helper's level 1 so the first click reports level 1 as the outgoing style.
        selectStyle(1)
        viewHelper.applyLevel(1)

        binding.backButton.setOnClickListener { onBackPressed() }
        binding.style1Button.setOnClickListener {
            // All three style buttons share one key and a 300 ms window, so rapid taps on
            // different buttons also collapse into a single action.
            if (!DebouncingUtils.isValid(clickDebounceKey, 300L)) return@setOnClickListener
            if (viewModel.isExperimentEnabled) {
                // Read from viewHelper.level before applyLevel below changes it, so the report
                // names the outgoing style, and nextName being non-empty tells whether the target
                // level already has a result.
                val currentName = viewModel.testGroupHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.testGroupHolder.getResult(1)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                // In the test group a click only records the selection and shows the placeholder;
                // for example tapping style 2 stores level 2, and the image is produced only after
                // confirm.
                viewModel.testGroupHolder.setSelectedLevel(1)
                showPlaceholder()
            } else {
                val currentName = viewModel.legacyHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.legacyHolder.getResult(1)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                // In the legacy path the click shows the target level at once, either its cached
                // result or the placeholder.
                selectStyle(1)
            }
            // Runs last on purpose: the reporting above depends on the helper still holding the
            // previous level.
            viewHelper.applyLevel(1)
        }
        // Same flow as style 1, for level 2.
        binding.style2Button.setOnClickListener {
            if (!DebouncingUtils.isValid(clickDebounceKey, 300L)) return@setOnClickListener
            if (viewModel.isExperimentEnabled) {
                val currentName = viewModel.testGroupHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.testGroupHolder.getResult(2)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                viewModel.testGroupHolder.setSelectedLevel(2)
                showPlaceholder()
            } else {
                val currentName = viewModel.legacyHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.legacyHolder.getResult(2)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                selectStyle(2)
            }
            viewHelper.applyLevel(2)
        }
        // Same flow as style 1, for level 3.
        binding.style3Button.setOnClickListener {
            if (!DebouncingUtils.isValid(clickDebounceKey, 300L)) return@setOnClickListener
            if (viewModel.isExperimentEnabled) {
                val currentName = viewModel.testGroupHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.testGroupHolder.getResult(3)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                viewModel.testGroupHolder.setSelectedLevel(3)
                showPlaceholder()
            } else {
                val currentName = viewModel.legacyHolder.getResult(viewHelper.level)?.name ?: ""
                val nextName = viewModel.legacyHolder.getResult(3)?.name ?: ""
                viewModel.reportSaveStats(
                    if (isResultShown()) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    currentName,
                    if (ColorHelper.isNotEmptyText(nextName)) StringCrypto.decrypt("") else StringCrypto.decrypt(""),
                )
                selectStyle(3)
            }
            viewHelper.applyLevel(3)
        }
        // Pressing shows the original photo, releasing shows the result again
        binding.previewTouchArea.setOnTouchListener { _, event ->
            when (event.action) {
                // Holding a finger down shows the same cached file that sourceImage displays.
                MotionEvent.ACTION_DOWN -> ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.cacheFileName ?: "", 0)
                MotionEvent.ACTION_UP -> {
                    // On release in the test group, a null URL leaves the original showing, an
                    // empty URL falls back to realPath and anything else loads the result; the
                    // legacy path loads the current URL or an empty string.
                    if (viewModel.isExperimentEnabled) {
                        val resultUrl = viewModel.testGroupHolder.getCurrentResult()?.resultUrl
                        if (resultUrl != null) {
                            if (resultUrl.isEmpty()) {
                                ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.realPath ?: "", 0)
                            } else {
                                ImageLoader.loadUrl(binding.previewImage, resultUrl, 0)
                            }
                        }
                    } else {
                        ImageLoader.loadUrl(binding.previewImage, viewModel.legacyHolder.getCurrentUrl() ?: "", 0)
                    }
                }
            }
            // Returning true consumes ACTION_DOWN, which Android requires for the matching
            // ACTION_UP to reach this listener and restore the result.
            true
        }
        binding.confirmButton.setThrottledClickListener {
            viewModel.reportSaveStats(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            // Test group: the first press only expands the list; once expanded, non-VIP users get
            // the VIP dialog and VIP users unlock the selected material directly.
            if (viewModel.isExperimentEnabled) {
                if (viewHelper.isListExpanded()) {
                    if (!VipManager.isVip()) {
                        VipManager.showVipDialog(
                            this,
                            VipViewCommon.ParamsBean(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupHolder.getChangeBean(),
                            ),
                            object : DialogCallback {
                                // Nothing happens on confirm if no material is selected.
                                override fun onConfirm() {
                                    viewModel.testGroupHolder.getSelectedMaterial()?.let {
                                        viewModel.unlockWithMaterialId(it)
                                    }
                                }
                            },
                        )
                    } else {
                        viewModel.testGroupHolder.getSelectedMaterial()?.let {
                            viewModel.unlockWithMaterialId(it)
                        }
                    }
                } else {
                    viewHelper.expand()
                }
            } else if (ColorHelper.isNotEmptyText(viewModel.legacyHolder.getCurrentUrl())) {
                selectStyle(viewModel.legacyHolder.getCurrentLevel())
            } else {
                viewModel.unlockByHairstylist(viewModel.legacyHolder.getCurrentLevel())
            }
        }
        binding.retryLayout.setOnClickListener {
            // Shown before onClickSave and dismissed in the saveResultLiveData observer, whichever
            // way the save ends.
            AdReporter3.show(StringCrypto.decrypt(""))
            viewModel.onClickSave(this)
        }

        // True opens the making-loading dialog with the change bean of whichever holder is active;
        // false dismisses it.
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading) {
                val change = if (viewModel.isExperimentEnabled) viewModel.testGroupHolder.getChangeBean() else viewModel.legacyHolder.getCurrentLevelBean()
                HairChangeMakingLoading.showLoading(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        viewModel.selectedMedia,
                        change,
                        false,
                        PageTag(""),
                        viewModel.gender.code,
                    ),
                    object : HairChangeMakingLoading.Callback2 {
                        // Finishing or leaving the loading dialog cancels the pending unlock in
                        // the ViewModel.
                        override fun onFinish() { viewModel.cancelUnlock() }
                    },
                )
            } else {
                HairChangeMakingLoading.dismissLoading()
            }
        }
        viewModel.resultLiveData.observe(this) {
            // Must come before showGuideHint, because showResultView hides all four hints and the
            // hint step then reveals at most one.
            showResultView()
            if (viewModel.isExperimentEnabled) {
                val resultBean = viewModel.testGroupHolder.getCurrentResult()
                if (resultBean != null) {
                    viewModel.reportSaveStats(StringCrypto.decrypt(""), moduleType = StringCrypto.decrypt(""), materialName = resultBean.name)
                    // An empty result URL means no remote image, so the original realPath file is
                    // shown instead.
                    if (resultBean.resultUrl.isEmpty()) {
                        ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        ImageLoader.loadUrl(binding.previewImage, resultBean.resultUrl, 0)
                    }
                }
            } else {
                ImageLoader.loadUrl(binding.previewImage, viewModel.legacyHolder.getCurrentUrl() ?: "", 0)
                viewModel.reportSaveStats(
                    StringCrypto.decrypt(""),
                    moduleType = StringCrypto.decrypt(""),
                    materialName = viewModel.legacyHolder.getResult(viewModel.legacyHolder.getCurrentLevel())?.name ?: "",
                )
            }
            showGuideHint()
        }
        // Success opens the save dialog built from legacyHolder's current level bean; any other
        // result shows a short toast.
        viewModel.saveResultLiveData.observe(this) { result: HairChangeSaveResult ->
            AdReporter3.dismiss()
            if (result is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this,
                    SaveSuccessDialog.ParamsBean(
                        viewModel.legacyHolder.getCurrentLevelBean(),
                        false,
                        PageTag(""),
                        viewModel.gender.code,
                    ),
                )
            } else {
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        }
        // The pair carries the unlocked material and a flag; stats are reported only when the flag
        // is set, but the selected level is always shown.
        viewModel.unlockLiveData.observe(this) { (material, isTestGroupB) ->
            if (isTestGroupB) {
                viewModel.reportSaveStats(
                    StringCrypto.decrypt(if (isResultShown()) "" else ""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    material.name ?: "",
                )
            }
            selectStyle(viewModel.testGroupHolder.getSelectedLevel())
        }
    }

    override fun onBackPressed() {
        // The reported name comes from the selected material in the test group and from the
        // helper's level in the legacy path.
        val currentResultName = if (viewModel.isExperimentEnabled) {
            viewModel.testGroupHolder.getSelectedMaterial()?.name ?: ""
        } else {
            viewModel.legacyHolder.getResult(viewHelper.level)?.name ?: ""
        }
        viewModel.reportSaveStats(
            StringCrypto.decrypt(if (isResultShown()) "" else ""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            currentResultName,
        )
        // The first two back presses while a result is visible open the manual style dialog
        // instead of leaving; faceShape is -1 when no media exists.
        if (manualShownCount < 2 && isResultShown()) {
            manualShownCount++
            HairChangeManualDialog.show(this, viewModel.gender, viewModel.selectedMedia?.faceShape ?: -1, object : HairChangeManualDialog.Callback2 {
                // Calls Activity's own onBackPressed, skipping this override so closing neither
                // reports again nor reopens the dialog.
                override fun onClose() { super@HairChangeExecVBAct.onBackPressed() }
                override fun onSelected(material: MaterialBean) {
                    if (viewModel.isExperimentEnabled) {
                        // Collapses the level list before unlocking, so the next confirm press
                        // expands it again.
                        viewHelper.collapse()
                    }
                    viewModel.unlockWithMaterialId(material)
                }
            })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * showPlaceholder and showResultView set the same seven views; retryLayout is visible only
     * together with resultLayout, and isResultShown depends on that pairing.
     */
    private fun showPlaceholder() {
        binding.retryLayout.visibility = View.GONE
        binding.placeholderLayout.visibility = View.VISIBLE
        binding.resultLayout.visibility = View.GONE
        binding.hintStyle1Expanded.visibility = View.GONE
        binding.hintStyle2Expanded.visibility = View.GONE
        binding.hintStyle1.visibility = View.GONE
        binding.hintStyle2.visibility = View.GONE
    }

    private fun showResultView() {
        binding.retryLayout.visibility = View.VISIBLE
        binding.placeholderLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
        binding.hintStyle1Expanded.visibility = View.GONE
        binding.hintStyle2Expanded.visibility = View.GONE
        binding.hintStyle1.visibility = View.GONE
        binding.hintStyle2.visibility = View.GONE
    }

    /**
     * Used to pick the report variant and to gate the manual dialog on back press.
     */
    private fun isResultShown(): Boolean {
        return binding.resultLayout.visibility == View.VISIBLE
    }

    /**
     * Shows each level hint at most once per ViewModel, using needsRefresh for level 1 and
     * quickMode for level 2 as one-shot flags shared by both modes; for example the first legacy
     * level 1 result shows hintStyle1 and sets needsRefresh, so later level 1 results show none.
     * In the test group, hints appear only while the list is expanded and never above level 2.
     */
    private fun showGuideHint() {
        if (!viewModel.isExperimentEnabled) {
            if (viewModel.legacyHolder.getCurrentLevel() == 1 && !viewModel.needsRefresh) {
                binding.hintStyle1.visibility = View.VISIBLE
                viewModel.needsRefresh = true
            } else if (viewModel.legacyHolder.getCurrentLevel() == 2 && !viewModel.quickMode) {
                binding.hintStyle2.visibility = View.VISIBLE
                viewModel.quickMode = true
            }
        } else if (viewHelper.isExpanded()) {
            if (viewModel.testGroupHolder.getSelectedLevel() > 2) return
            if (viewModel.testGroupHolder.getSelectedLevel() == 1 && !viewModel.needsRefresh) {
                binding.hintStyle1Expanded.visibility = View.VISIBLE
                viewModel.needsRefresh = true
            } else if (viewModel.testGroupHolder.getSelectedLevel() == 2 && !viewModel.quickMode) {
                binding.hintStyle2Expanded.visibility = View.VISIBLE
                viewModel.quickMode = true
            }
        }
    }

    /**
     * Legacy: hasResult chooses result or placeholder, a null URL keeps the current image, an
     * empty one shows realPath, and markShown runs either way. Test group: a null result shows the
     * placeholder, otherwise the image loads and the result view appears.
     */
    private fun selectStyle(level: Int) {
        if (!viewModel.isExperimentEnabled) {
            if (viewModel.legacyHolder.hasResult(level)) {
                showResultView()
                val url = viewModel.legacyHolder.getLevelUrl(level, StringCrypto.decrypt(""))
                if (url != null) {
                    if (url.isEmpty()) {
                        ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        ImageLoader.loadUrl(binding.previewImage, url, 0)
                    }
                }
            } else {
                showPlaceholder()
            }
            viewModel.legacyHolder.markShown(level)
        } else if (viewModel.testGroupHolder.getResult(level) == null) {
                showPlaceholder()
            } else {
            val resultBean = viewModel.testGroupHolder.getResult(level)
            resultBean?.let {
                val resultUrl = it.resultUrl
                if (resultUrl != null) {
                    if (resultUrl.isEmpty()) {
                        ImageLoader.loadFile(binding.previewImage, viewModel.selectedMedia?.realPath ?: "", 0)
                    } else {
                        ImageLoader.loadUrl(binding.previewImage, resultUrl, 0)
                    }
                }
            }
            showResultView()
        }
    }

    companion object {
        private val clickDebounceKey = StringCrypto.decrypt("")

        /**
         * Exposed as a plain static field, so Java code can read it without the companion
         * accessor.
         */
        @JvmField
        val genderKey: String = StringCrypto.decrypt("")

        /**
         * Packs the page tag, media and gender into the intent that initData passes to
         * viewModel.init.
         */
        fun start(context: Context, media: LocalMedia, gender: GenderEnum, jumpTag: PageTag) {
            val intent = Intent(context, HairChangeExecVBAct::class.java)
            IntentParser.putPageTag(intent, jumpTag)
            intent.putExtra(StringCrypto.decrypt(""), media)
            intent.putExtra(StringCrypto.decrypt(""), gender)
            context.startActivity(intent)
        }
    }
}
