/*
 * Shows a finished face-change or portrait result as a looping video or a still image, and offers
 * saving, sharing to another app, trying another material, or returning to the main screen.
 * Callers go through launcher.start, which parks a ResultData in the companion and passes the
 * media path and the two scene enums as extras. initData reads the extras and initViewState builds
 * the preview; onDestroy releases the player and clears the parked data. The runtime type of
 * ResultData.item decides which buttons appear and which tracking path reportEvent takes. Saving
 * disables the save button until MediaSaver calls back, then shows a success dialog.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import org.greenrobot.eventbus.EventBus
import unnamed.EventMessage
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.GuideHelper
import unnamed.Item
import unnamed.AdReporter3
import unnamed.LoadingDialog
import unnamed.MediaSaver
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UserConfigManager
import unnamed.PopupBuilder

class MakeResultAct : BaseActivity() {

    /**
     * Companion state is shared by every instance, so only one ResultData is held at a time and a
     * later start replaces it.
     */
    companion object launcher {
        //用此值中转相关数据，返回后清空
        var resultData: ResultData? = null

        fun start(
            context: Context,
            resultData: ResultData,
            mediaUrl: String,
            function: FunctionScene,
            isFirstMake: BusinessScene = BusinessScene.COMMON
        ) {
            // Set before startActivity so the new activity can read it in initData and
            // initViewState.
            MakeResultAct.resultData = resultData
            context.startActivity(Intent(context, MakeResultAct::class.java).apply {
                // These three keys must match, in meaning, the keys read back in initData; the
                // enums travel as Serializable extras.
                putExtra(StringDecoder.decode(""), mediaUrl)
                putExtra(StringDecoder.decode(""), function)
                putExtra(StringDecoder.decode(""), isFirstMake)
            })
        }
    }

    /**
     * Built on first access. onStart, onStop and onDestroy touch it in every scene, so it is
     * created even when the result is an image.
     */
    private val player by lazy {
        ExoPlayer.Builder(this).build()
            .apply {
                // 1: loop the current item
                setRepeatMode(1)
                // The listener gets this activity as its context.
                addListener(PlayerStateListener(this@MakeResultAct))
            }
    }

    /**
     * Stays empty when the intent carries no path extra.
     */
    private var mediaPath = ""

    /**
     * Fallback when the extra is missing or not a FunctionScene, which sends the page down the
     * video preview branch.
     */
    private var functionScene = FunctionScene.VIDEO_FACE_CHANGE

    private var businessScene = BusinessScene.COMMON

    /**
     * Set to true at the start of every save attempt and never reset; only exitPage reads it.
     */
    private var saved = false

    override fun initData() {
        super.initData()
        mediaPath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // The as? cast turns a missing or mistyped extra into null, so the elvis default applies
        // instead of a crash.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = (intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene) ?: BusinessScene.COMMON
        // Reaching the result page counts as finishing the guide, so the guide is marked shown
        // here.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            //第一次制作
            GuideHelper.markShown()
        }
        // Goes through reportEvent, so nothing is sent when resultData is null or holds an item of
        // neither bean type.
        reportEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        (findView(R.id.ivClose) as ImageView).setOnClickListener(this::onCloseClick)
        (findView(R.id.ivWxShared) as ImageView).setOnClickListener(this::onWechatClick)
        (findView(R.id.ivDyShared) as ImageView).setOnClickListener(this::onDouyinClick)
        (findView(R.id.ivKsShared) as ImageView).setOnClickListener(this::onKuaishouClick)
        (findView(R.id.llChange) as LinearLayout).setOnClickListener(this::onChangeClick)
        (findView(R.id.llMain) as LinearLayout).setOnClickListener(this::returnToMain)
        (findView(R.id.llSave) as LinearLayout).setOnClickListener(this::onSaveClick)
    }

    override fun initViewState() {
        super.initViewState()
        Tag.logInfo(StringDecoder.decode("") + functionScene.des)

        // Button table: the guide shows the return-to-main button and hides change; otherwise main
        // is hidden and change appears only for material items.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                (findView(R.id.llMain) as LinearLayout).visibility = View.VISIBLE
                (findView(R.id.llChange) as LinearLayout).visibility = View.GONE
            }

            else -> {
                if (resultData?.isMaterial() == true) {
                    (findView(R.id.llMain) as LinearLayout).visibility = View.GONE
                    (findView(R.id.llChange) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findView(R.id.llMain) as LinearLayout).visibility = View.GONE
                    (findView(R.id.llChange) as LinearLayout).visibility = View.GONE
                }
            }
        }


        // Video scenes use the player and image scenes use Glide; any other scene leaves both
        // views as the layout defines them.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE,
            FunctionScene.PORTRAIT_DRIVER -> {
                (findView(R.id.surfaceView) as StyledPlayerView).visibility = View.VISIBLE
                (findView(R.id.imgPreView) as ImageView).visibility = View.GONE
                (findView(R.id.surfaceView) as StyledPlayerView).setUseController(false)
                (findView(R.id.surfaceView) as StyledPlayerView)
                    .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                (findView(R.id.surfaceView) as StyledPlayerView).setPlayer(player)
                // A path with no scheme is parsed as a bare URI path.
                player.setMediaItem(MediaItem.fromUri(Uri.parse(mediaPath)))
                player.prepare()
                // Playback starts here as well as in onStart, and the repeat mode keeps it
                // looping.
                player.play()
            }

            FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.DUAL_FACE_IMG -> {
                (findView(R.id.imgPreView) as ImageView).visibility = View.VISIBLE
                (findView(R.id.surfaceView) as StyledPlayerView).visibility = View.GONE
                Glide.with(this).load(mediaPath)
                    .into(findView(R.id.imgPreView) as ImageView)
            }

            else -> {
            }
        }

        // The toast and the first-dialog parameters are handled only for material results.
        if (resultData?.isMaterial() == true) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(false)
                .show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.handleFirstDialogParams(
                MakeSuccess4FirstDialog.Params(
                    functionScene
                )
            )
        }
    }

    private fun onCloseClick(view: View) {
        exitPage()
    }

    private fun onWechatClick(view: View) {
        // The share event is tracked before the other app is opened, so it is logged even if
        // opening fails.
        reportEvent(StringDecoder.decode(""), mtId = StringDecoder.decode(""))
        AppLinkHelper.openClientApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouyinClick(view: View) {
        reportEvent(StringDecoder.decode(""), mtId = StringDecoder.decode(""))
        AppLinkHelper.openClientApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKuaishouClick(view: View) {
        reportEvent(StringDecoder.decode(""), mtId = StringDecoder.decode(""))
        AppLinkHelper.openClientApp(this, AppLinkHelper.AppInfo.KS)
    }

    /**
     * FirstMakeAct is finished first if it is open; MainActivity is then started with CLEAR_TOP
     * and NEW_TASK from the supplied intent builder. This method does not call finish itself.
     */
    private fun returnToMain(view: View) {
        ActivityUtils.finishActivity(FirstMakeAct::class.java)
        MainActivity.start(this) {
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Tracks with resultData.source as the category value, unlike reportMaterialEvent, which uses
     * the category name. A null or non-material item gives empty strings.
     */
    private fun onChangeClick(view: View) {
        val bean = resultData?.item as? MaterialBean
        EventTracker2.track2(
            StringDecoder.decode(""), EventTracker2.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                bt = StringDecoder.decode(""),
                mc = resultData?.source ?: "",
                vc = bean?.unlockType()?.des ?: "",
                ut = UserConfigManager.getGender().code,
                mId = bean?.videoNo ?: "",
                functionEvent = FunctionSceneUtil.getSceneName(functionScene),
                materialName = bean?.name ?: "",
                dualChange = FunctionSceneUtil.dualFaceFlag(functionScene)
            )
        )
        // Posted with no payload before finishing, so subscribers get the signal while the user
        // returns to the previous screen.
        EventBus.getDefault().post(EventMessage())
        finish()
    }

    private fun onSaveClick(view: View) {
        reportEvent(StringDecoder.decode(""))
        saveResult()
    }

    /**
     * Dispatches on the item's type: material items go to reportMaterialEvent, mine-work items to
     * reportMineWorkEvent, and anything else, including a null resultData, reports nothing.
     */
    private fun reportEvent(
        event: String,
        btName: String = StringDecoder.decode(""),
        modelName: String = "",
        mId: String = "",
        mtId: String = ""
    ) {
        if (resultData?.isMaterial() == true) {
            reportMaterialEvent(event, btName = btName, modelName = modelName, mId = mId, mtId = mtId)
        } else if (resultData?.isMineWork() == true) {
            reportMineWorkEvent(event, btName = btName, modelName = modelName, mId = mId, mtId = mtId)
        }
    }

    /**
     * Builds the full material property set, reading the category from EffectsDetailAct's static
     * materialList and using an empty string when that list or its category is null.
     */
    private fun reportMaterialEvent(
        event: String,
        action: String = StringDecoder.decode(""),
        btName: String = StringDecoder.decode(""),
        modelName: String = "",
        mId: String = "",
        mtId: String = ""
    ) {
        // Returns quietly unless the item is a MaterialBean.
        val bean = resultData?.item as? MaterialBean ?: return
        val category =
            EffectsDetailAct.materialList?.category?.categoryName ?: ""
        EventTracker2.track2(
            StringDecoder.decode(""), EventTracker2.buildProperties(
                StringDecoder.decode(""),
                action,
                event = event,
                bt = btName,
                mc = category,
                vc = bean.unlockType().des,
                ut = UserConfigManager.getGender().code,
                mId = bean.videoNo ?: "",
                functionEvent = FunctionSceneUtil.getSceneName(functionScene),
                mt = mtId,
                materialName = bean.name ?: "",
                dualChange = FunctionSceneUtil.dualFaceFlag(functionScene)
            )
        )
    }

    /**
     * The mine-work variant sends fewer fields: its material id comes from bean.materialId, and
     * category, unlock type and name are left out.
     */
    private fun reportMineWorkEvent(
        event: String,
        action: String = StringDecoder.decode(""),
        btName: String = StringDecoder.decode(""),
        modelName: String = "",
        mId: String = "",
        mtId: String = ""
    ) {
        val bean = resultData?.item as? MineWorkBean ?: return
        EventTracker2.track2(
            StringDecoder.decode(""), EventTracker2.buildProperties(
                StringDecoder.decode(""),
                action,
                event = event,
                bt = btName,
                mId = bean.materialId ?: "",
                functionEvent = FunctionSceneUtil.getSceneName(functionScene),
                mt = mtId,
                dualChange = FunctionSceneUtil.dualFaceFlag(functionScene)
            )
        )
    }

    /**
     * release is wrapped because the player may already be in a failed state; an exception is
     * printed and teardown continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clears the companion data so it does not outlive this page; the next start must supply
        // fresh data.
        resultData = null
    }

    /**
     * Playback resumes whenever the page becomes visible again and pauses in onStop.
     */
    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    /**
     * During the guide, back does nothing; the close button still leaves through exitPage.
     */
    override fun onBackPressed() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            //强制引导不允许back
            return
        }
        exitPage()
    }

    /**
     * Guide flow: open MainActivity and finish. Material results: report, then finish. Any other
     * result just finishes.
     */
    private fun exitPage() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this@MakeResultAct)
            finish()
            return
        }
        if (resultData?.isMaterial() == true) {
            reportEvent(StringDecoder.decode(""))
            if (!saved) {
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * The button is disabled before saving starts, so repeated taps cannot start a second save
     * while one is running.
     */
    private fun saveResult() {
        saved = true
        (findView(R.id.llSave) as LinearLayout).isEnabled = false
        MediaSaver.let {
            // Both outcomes re-enable the button and dismiss the AdReporter3 shown below, so they
            // always pair with that show call.
            val callback = object : SaveCallback {
                override fun onSuccess() {
                    (findView(R.id.llSave) as LinearLayout).isEnabled = true
                    AdReporter3.dismiss()
                    onSaveDone()
                }

                override fun onError(e: MediaSaveError) {
                    (findView(R.id.llSave) as LinearLayout).isEnabled = true
                    AdReporter3.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
            // Shown before the save call so that the callback's dismiss has something to close.
            AdReporter3.show(StringDecoder.decode(""))
            // Video scenes save as video and image scenes as image; other scenes only get a toast.
            when (functionScene) {
                FunctionScene.VIDEO_FACE_CHANGE,
                FunctionScene.PORTRAIT_DRIVER -> it.saveVideo(this, mediaPath, callback)
                FunctionScene.IMG_FACE_CHANGE,
                FunctionScene.DUAL_FACE_IMG -> it.saveImage(this, mediaPath, callback)

                else -> ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * The dialog receives the scene so its content can follow the kind of result saved.
     */
    private fun showSuccessDialog() {
        val dialog = MakeResultSaveSuccessDialog(this, functionScene)
        PopupBuilder.Builder(this)
            .asCustom(dialog)
            .show()
    }

    /**
     * The first callback leaves through exitPage, which keeps the guide's route to MainActivity;
     * the second simply finishes.
     */
    private fun showFeedbackDialog(showGood: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(
            this,
            showGood,
            functionScene,
            {
                exitPage()
            },
            { _ ->
                finish()
            }
        )
    }

    /**
     * Carries the source label and the item shown. isMaterial and isMineWork test the item's
     * runtime type, and both return false when item is null.
     */
    class ResultData {
        var source: String = ""
        var item: Item? = null

        fun isMaterial(): Boolean {
            return item is MaterialBean
        }

        fun isMineWork(): Boolean {
            return item is MineWorkBean
        }

    }

    /**
     * Memoises findViewById results by id; clearViewCache empties it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun findView(id: Int): View? {
        var view = viewCache[id]
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

    /**
     * Material results report the save, then show the dialog; mine-work results show the dialog
     * without reporting; any other item shows nothing.
     */
    private fun onSaveDone() {
        if (resultData?.isMaterial() == true) {
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            showSuccessDialog()
        } else if (resultData?.isMineWork() == true) {
            showSuccessDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }

    /**
     * After clearing, later findView calls query the view hierarchy again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

}
