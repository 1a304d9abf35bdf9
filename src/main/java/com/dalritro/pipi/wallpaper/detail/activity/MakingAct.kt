/*
 * Runs one face-change job for a chosen material and a picked photo, then routes to the next
 * screen by business scene. Launcher.start packs both into JSON plus the two scene enums, and
 * initData restores them, shows the thumbnail and submits the task through VideoChangeFaceHelper.
 * Its callbacks start a progress animation, close the screen on error, or call doAfter4Complete.
 * On completion, non-VIP users in the first-make guide download the video before a VIP dialog,
 * free-trial users download and leave, and all others open MakeResultAct. Close, skip and back all
 * open a retain dialog, and confirming sets exitConfirmed so a late completion is ignored.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_making.*
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.DialogCallback
import unnamed.DownloadProgressListener
import unnamed.EventTracker2 as EventTracker
import unnamed.FunctionSceneUtil
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.TaskCallback
import unnamed.TaskError
import unnamed.TaskRecorder
import unnamed.TaskTypes
import unnamed.UserConfigManager
import unnamed.VipManager

/**
 * 制作页
 */
class MakingAct : BaseActivity() {

    /** 视频制作参数 */
    private var makeParams: MakeParams? = null

    /** 功能场景：换脸模式 */
    private var functionScene = FunctionScene.UNKNOWN

    /** 业务场景 */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /** 开始制作时间 */
    private var startTime: Long = 0

    /** 已确认退出时，任务完成后不再继续处理 */
    private var exitConfirmed: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }

    override fun initData() {
        super.initData()
        // Missing or mistyped scene extras fall back to UNKNOWN and COMMON, so the screen still
        // runs with default behaviour instead of failing.
        functionScene = intent.getSerializableExtra(StringCrypto.decrypt("")) as? FunctionScene
            ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(StringCrypto.decrypt("")) as? BusinessScene
            ?: BusinessScene.COMMON
        // If the JSON extra is absent another decrypted string is parsed instead; a parse failure
        // goes to the catch below and closes the activity.
        val json = intent.getStringExtra(StringCrypto.decrypt("")) ?: StringCrypto.decrypt("")
        try {
            // Exceptions thrown here by parsing, thumbnail loading or task submission go to the
            // catch, so the activity closes without ever submitting or while makeParams may be set
            // but no task is running.
            val params = GsonUtils.fromJson<MakeParams>(json, MakeParams::class.java)
            makeParams = params
            ImageLoader.loadImage(
                ivImage,
                params.materialBean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )
            // The task is submitted as soon as the data is read, so the job starts while the
            // layout is still being set up.
            submitMakeTask(params)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /** 上报结果 */
    private fun reportResult(
        pass: String = "",
        entrance: String = "",
        activityChannel: String = "",
        activityEnter: String = "",
        spendTime: String = "",
        materialName: String = "",
    ) {
        // Only the page property depends on the scene; the first-make guide reports a different
        // page value from every other scene.
        val activityPage = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
        // Every report uses the same event name and the category name of
        // EffectsDetailAct.currentMaterialList, which is sent empty when that list or its category
        // is null.
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildProperties(
                StringCrypto.decrypt(""),
                activityPage,
                pass,
                entrance,
                EffectsDetailAct.currentMaterialList?.category?.categoryName
                    ?: "",
                activityChannel,
                UserConfigManager.getGender().code,
                activityEnter,
                FunctionSceneUtil.getSceneName(functionScene),
                spendTime = spendTime,
                materialName = materialName,
                dualFaceFlag = FunctionSceneUtil.dualFaceFlag(functionScene),
            )
        )
    }

    /**
     * Called only from doAfter4Complete, so the per-scene count goes up once for each completed
     * job that the user did not abandon.
     */
    private fun reportMaterial(bean: MaterialBean) {
        SpecialEffectsModuleHelper.incrementSceneCount(functionScene)

        val mParams = MakeEffectsExtParams().apply {
            this.bean = bean
            objectId = EffectsDetailAct.currentMaterialList?.category?.categoryName
                ?: ""  //素材所在的分类名称
            activityEnter = bean.videoNo
                ?: ""
            eventType = FunctionSceneUtil.getSceneName(functionScene)
            scene = functionScene
            algExpName = bean.name ?: ""
        }
        SpecialEffectsModuleHelper.trackEffectEvent(mParams)
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // The ad is requested once from initView and rendered into the flAd container.
        val builder = AdController.Builder(AdTag.AD_55001).applyDefaults()
        val adConfig = AdConfig3()
        adConfig.setContainer(flAd)
        builder.setConfig(adConfig).build().load(this)
    }

    override fun initView() {
        super.initView()
        ivClose.setOnClickListener { onCloseClicked(it) }
        tvPass.setOnClickListener { onPassClicked(it) }
        loadAd()
    }

    override fun initViewState() {
        super.initViewState()
        // The guide shows the skip button and hides close; every other scene does the reverse.
        // Both buttons end in onBackPressed.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 首次引导
                tvPass.visibility = View.VISIBLE
                ivClose.visibility = View.GONE
            }
            else -> {
                tvPass.visibility = View.GONE
                ivClose.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // The result is reported before the retain dialog opens, so outside the guide each back
        // press sends a report even if the user then chooses to stay.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 首次引导不上报
            }
            else -> {
                val params = makeParams
                if (params != null) {
                    // Elapsed time is in whole seconds, truncated: 4500 ms since submission gives
                    // 4.
                    val usedTime = (System.currentTimeMillis() - startTime) / 1000
                    reportResult(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        params.materialBean.unlockType().des,
                        params.materialBean.videoNo ?: "",
                        usedTime.toString(),
                        params.materialBean.name ?: ""
                    )
                }
            }
        }
        // 退出确认部分
        val retainDialog = MakingRetainDialog(
            this,
            functionScene,
            businessScene,
            makeParams?.materialBean?.name ?: "",
        ) {
            // True means the user chose to leave. exitConfirmed is set first so that a completion
            // arriving during or after closing is ignored in doAfter4Complete.
            if (it as Boolean) {
                exitConfirmed = true
                when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> {
                        // 回到主页
                        MainActivity.start(this)
                        ActivityUtils.finishActivity(FirstMakeAct::class.java)
                        super.onBackPressed()
                    }
                    else -> {
                        // Outside the guide the running task is cancelled before the activity
                        // closes.
                        VideoChangeFaceHelper.cancel()
                        super.onBackPressed()
                    }
                }
            }
        }
        // The activity never closes directly on back; it closes only through the dialog callback.
        PopupBuilder.Builder(this).asCustom(retainDialog).show()
    }

    /**
     * 开始换脸任务
     */
    private fun submitMakeTask(params: MakeParams) {
        // Recorded at submission so onBackPressed can report how long the user waited.
        startTime = System.currentTimeMillis()
        VideoChangeFaceHelper.start(this,
            RequestTaskParams(
                params.materialBean.activityId ?: "",
                params.materialBean.videoNo ?: "",
                params.materialBean.materialId ?: "",
                when (functionScene) {
                    // Scenes other than these three are submitted as video face change.
                    FunctionScene.VIDEO_FACE_CHANGE -> TaskTypes.videoFaceChange()
                    FunctionScene.IMG_FACE_CHANGE -> TaskTypes.imgFaceChange()
                    FunctionScene.PORTRAIT_DRIVER -> TaskTypes.portraitDriver()
                    else -> TaskTypes.videoFaceChange()
                }
            ),
            params.pictureBean,
            functionScene,
            object : TaskCallback {
                /**
                 * 提交任务
                 *
                 * @param bean 任务响应
                 */
                override fun onSubmitted(bean: SubmitTaskBean) {
                    // The animation length is the server's processTime times a random factor from
                    // 100 to 299, so with processTime 10 it lies between 1000 and 2990 and varies
                    // per run.
                    val progressTime = bean.processTime * Random.nextInt(100, 300)
                    makingProgressBar.startAnimation(progressTime)
                    val des = params.materialBean.unlockType().des
                    val videoNo = params.materialBean.videoNo ?: ""
                    // spendTime here is the processTime returned by the server, not the time
                    // measured on the device.
                    reportResult(
                        entrance = StringCrypto.decrypt(""),
                        activityChannel = des,
                        activityEnter = videoNo,
                        spendTime = bean.processTime.toString(),
                        materialName = params.materialBean.name ?: ""
                    )
                }

                /**
                 * 创建视频成功
                 * @param info 任务完成信息
                 * */
                override fun onComplete(info: FaceTaskVideoInfo) {
                    doAfter4Complete(params, info)
                }

                override fun onError(error: TaskError) {
                    val message = error.message
                    // A null or empty message shows a fallback toast instead; the activity closes
                    // after any error.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(message)
                    } else {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                    finish()
                }
            })
    }

    /**
     * 任务完成后的处理
     */
    private fun doAfter4Complete(makeParams: MakeParams, videoInfo: FaceTaskVideoInfo) {
        // Stops all result handling once the user has confirmed leaving, so no download, dialog or
        // result screen opens after exit.
        if (exitConfirmed) {
            return
        }

        Tag.logToast(StringCrypto.decrypt(""))
        /* 创建视频成功后统计 */
        reportMaterial(makeParams.materialBean)
        // The ad counter is decremented once per completed job, before the scene-specific routing.
        SpecialEffectsModuleHelper.decrementAdCounter()

        // Only non-VIP users in the guide take the download-then-VIP-dialog path; VIP users in the
        // guide fall through to the else branch and see the result directly.
        if (!UserConfigManager.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            TaskRecorder.recordStart()
            Tag.logToast(StringCrypto.decrypt(""))
            downloadVideo(makeParams, videoInfo)
            return
        }

        when (businessScene) {
            BusinessScene.VIP_MAKE_FREE_TRIAL -> {
                scopeNetLife {
                    val targetFilePath = getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath +
                        File.separator + StringCrypto.decrypt("")
                    val targetFile = File(targetFilePath)
                    // Any earlier file at the target path is deleted so the new download replaces
                    // it.
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    // The download suspends inside scopeNetLife, whose coroutine is tied to the
                    // activity lifecycle, and this variant reports progress through
                    // DownloadProgressListener.
                    Get<File>(videoInfo.videoUrl) {
                        addDownloadListener(DownloadProgressListener())
                        setDownloadFileName(StringCrypto.decrypt(""))
                        setDownloadDir(targetFilePath)
                    }.await()
                    // After a trial download the task end is recorded and the activity closes
                    // without opening the result screen.
                    TaskRecorder.recordEnd()
                    finish()
                }.catch {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    Tag.logToast(StringCrypto.decrypt(""))
                }
            }
            else -> {
                Tag.logToast(StringCrypto.decrypt(""))
                // The result screen is started before finishing so it replaces this activity on
                // the back stack.
                showResult(makeParams, videoInfo)
                finish()
            }
        }
    }


    /**
     * 下载视频后展示 VIP 弹窗
     */
    private fun downloadVideo(data: MakeParams, videoInfo: FaceTaskVideoInfo) {
        // Same download steps as the free-trial branch but without a progress listener; here a
        // failure also closes the activity.
        scopeNetLife {
            val targetFilePath = getExternalFilesDir(StringCrypto.decrypt(""))?.absolutePath +
                File.separator + StringCrypto.decrypt("")
            val targetFile = File(targetFilePath)
            if (targetFile.exists()) {
                targetFile.delete()
            }
            Get<File>(videoInfo.videoUrl) {
                setDownloadFileName(StringCrypto.decrypt(""))
                setDownloadDir(targetFilePath)
            }.await()
            // The VIP dialog opens only after the file has fully downloaded.
            showVipDialog(data, videoInfo)
        }.catch {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            Tag.logToast(StringCrypto.decrypt(""))
            finish()
        }
    }

    /**
     * 展示VIP弹窗
     */
    private fun showVipDialog(makeParams: MakeParams, info: FaceTaskVideoInfo) {
        // downloadVideo, the only caller, runs only in the guide scene, so in practice the scene
        // is FIRST_LAUNCH.
        val scene = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
            else -> VipViewCommon.GrantScene.UNKNOWN
        }
        VipManager.showVipDialog(this,
            VipViewCommon.GrantParams(scene, FunctionScene.UNKNOWN, makeParams.materialBean),
            object : DialogCallback {
                // Dismissing the VIP dialog returns to the main screen; confirming opens the
                // result screen; both close this activity.
                override fun close() {
                    MainActivity.start(this@MakingAct)
                    finish()
                }

                override fun onConfirm() {
                    showResult(makeParams, info)
                    finish()
                }
            })
    }


    /**
     * Show result.
     *
     */
    private fun showResult(params: MakeParams, info: FaceTaskVideoInfo) {
        // The result screen receives the material, its category name (empty when unavailable), the
        // video URL and both scenes.
        MakeResultAct.start(
            this,
            MakeResultAct.ResultData().apply {
                item = params.materialBean
                source = (EffectsDetailAct.currentMaterialList?.category?.categoryName ?: "")
            },
            info.videoUrl, functionScene, businessScene
        )
    }

    /**
     * Close goes through onBackPressed, so it reports and shows the retain dialog like the system
     * back button.
     */
    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun onPassClicked(view: View) {
        // Skip reports before the back flow; in the guide onBackPressed sends no report of its
        // own, so this is the only one sent.
        reportResult(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            materialName = makeParams?.materialBean?.name ?: ""
        )
        onBackPressed()
    }

    /**
     * Passed between activities as Gson JSON, so both fields must survive a Gson round trip for
     * initData to rebuild them.
     */
    data class MakeParams(val materialBean: MaterialBean, val pictureBean: LocalMedia)

    companion object Launcher {
        /**
         * Start.
         *
         * @param context the context
         * @param item    the item
         * @param media   the media
         */
        fun start(
            context: Context,
            item: MaterialBean,
            media: LocalMedia,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON,
        ) {
            // The three extras are stored under decrypted keys that must match the keys initData
            // reads, or the defaults and the catch path apply.
            val intent = Intent(context, MakingAct::class.java).apply {
                val json = GsonUtils.toJson(MakeParams(item, media))
                putExtra(StringCrypto.decrypt(""), json)
                putExtra(StringCrypto.decrypt(""), functionScene)
                putExtra(StringCrypto.decrypt(""), businessScene)
            }
            context.startActivity(intent)
        }
    }
}
