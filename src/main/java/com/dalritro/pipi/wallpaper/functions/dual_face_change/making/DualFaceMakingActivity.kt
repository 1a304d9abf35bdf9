/*
 * Runs the dual-face image making screen. launch packs a material bean and a serialized media list
 * into the intent, and initData unpacks them into the view model, whose material, mediaList and
 * startTime are read later by tracking and result code. The task is submitted from initView, and
 * the activity observes makingState and countdown. On Success it opens the result page and
 * finishes with RESULT_OK; any other state shows a toast and finishes with RESULT_CANCELED. Back
 * presses are tracked and then routed through a retain dialog that cancels the task only when the
 * user confirms.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.DimensionUtils
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.ImageLoader
import unnamed.LocalMediaConverter
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

class DualFaceMakingActivity : BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    // Reports a tracking event for this making page
    private fun submitRequest(
        make_process_status: String = "",
        btn_status: String = "",
        ad_source: String = "",
        lock_status: String = "",
        loading_duration: String = "",
        extra_info: String = "",
    ) {

        // Falls back to a blank category when EffectsDetailAct has no current bean or that bean
        // has no category, so tracking never receives null.
        val categoryName = EffectsDetailAct.currentBean()?.category?.categoryName ?: ""

        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                functionName = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                make_process_status = make_process_status,
                btn_status = btn_status,
                ad_source = ad_source,
                style_type1 = categoryName,
                lock_status = lock_status,

                sex = UserConfigManager.getGender().code,
                algorithm_scene = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                multi_character = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG),
                loading_duration = loading_duration,
                extra_info = extra_info,
            )
        )
    }

    private fun finishWithResult(resultPath: String) {

        val resultData = MakeResultAct.ResultData()
        resultData.item = viewModel.material
        resultData.source = ""
        // The result page is started before finish, so the caller gets RESULT_OK while the result
        // screen takes over.
        MakeResultAct.start(this, resultData, resultPath, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON)
        setResult(Activity.RESULT_OK)
        finish()

    }

    companion object {
        private val EXTRA_MATERIAL = StringCrypto.decrypt("")
        private val EXTRA_LOCAL_MEDIA = StringCrypto.decrypt("")
        /**
         * The caller must match this code when handling the activity result.
         */
        const val REQUEST_CODE = 10086

        fun launch(activity: Activity, bean: MaterialBean, mediaList: List<LocalMedia>) {
            val intent = Intent(activity, DualFaceMakingActivity::class.java)
            intent.putExtra(EXTRA_MATERIAL, bean)
            // The media list travels as a string and is parsed back with LocalMediaConverter.parse
            // in initData.
            intent.putExtra(EXTRA_LOCAL_MEDIA, LocalMediaConverter.serialize(mediaList))
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onBackPressed() {
        // Elapsed time in whole seconds; the integer division truncates, so 4999 ms gives 4.
        val time = (System.currentTimeMillis() - viewModel.startTime) / 1000
        submitRequest(
            make_process_status = StringCrypto.decrypt(""),
            btn_status = StringCrypto.decrypt(""),
            lock_status = viewModel.material?.unlockType()?.des ?: "",
            loading_duration = time.toString(),
            ad_source = viewModel.material?.videoNo ?: "",
        )


        // Back is not performed here; the dialog's callback decides whether to leave.
        val dialog = MakingRetainDialog(
            context = this,
            functionScene = FunctionScene.DUAL_FACE_IMG,
            businessScene = BusinessScene.COMMON,
            resultCallback = object : Callback2<Boolean> {
                override fun call(t: Boolean) {
                    // False means the user chose to stay, and the task keeps running.
                    if (!t) return
                    viewModel.cancelTask()
                    // Calling the superclass skips this override, so leaving does not track again
                    // or reopen the dialog.
                    super@DualFaceMakingActivity.onBackPressed()
                }
            })
        PopupBuilder.Builder(this).asCustom(dialog).show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        submitRequest(btn_status = StringCrypto.decrypt(""))

        intent.apply {
            val mediaList = getStringExtra(EXTRA_LOCAL_MEDIA) ?: StringCrypto.decrypt("")
            // addAll appends to whatever the view model's list already holds.
            viewModel.mediaList.addAll(LocalMediaConverter.parse(mediaList))
            // The nullable cast lets a missing extra yield a null material, and later reads of
            // material are null-safe.
            viewModel.material = getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?
        }
        viewModel.material?.apply {
            thumbUrl?.apply {
                // The thumbnail loads only when both the material and its thumbUrl are non-null,
                // with a 16 dp corner radius converted to pixels for this activity.
                ImageLoader.load(
                    binding.thumbImage,
                    this,
                    radius = DimensionUtils.intDpToPx(16, this@DualFaceMakingActivity)
                )
            }
        }

        binding.backView.setOnClickListener {
            // The on-screen back view takes the same tracking and retain-dialog path as the system
            // back.
            onBackPressed()
        }

        viewModel.apply {
            makingState.observe(this@DualFaceMakingActivity) {
                // Every state other than Success is treated as a failure.
                when (it) {
                    is DualFaceMakingVM.MakingState.Success -> {
                        finishWithResult(it.imgUrl)
                    }

                    else -> {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
            countdown.observe(this@DualFaceMakingActivity) {
                // Each countdown emission updates the timer view.
                binding.timerView.setTime(it)
            }
        }
    }

    override fun initView() {
        // Results of this task arrive through makingState, which initData observes.
        viewModel.submitTask(this)
    }
}
