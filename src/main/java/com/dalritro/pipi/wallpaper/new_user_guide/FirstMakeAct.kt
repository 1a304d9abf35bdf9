/*
 * Runs the first-run guide screen: it requests a list of materials, picks the one matching the
 * stored gender and plays its video, then lets the user start making with it or skip. initListener
 * starts the request. On success the parsed list goes to applyMaterials, which sets the material
 * field that startMake and trackEvent later read. The make button opens a media picker and passes
 * the picked item, together with material, to MakingAct. The skip button leads to MainActivity,
 * either directly for VIP users or after the VIP dialog. The player created at construction is
 * released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdReporter3
import unnamed.DialogCallback
import unnamed.EventTracker2
import unnamed.JsonRequestClient
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.RequestSender2
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

/*首次制作 引导页*/
class FirstMakeAct : BaseActivity() {

    /**
     * Lives as long as the activity. applyMaterials calls playUrl on it and onDestroy releases it.
     */
    private var videoPlayer = MyVideoPlayer(this, 1.0f)

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }

    /**
     * Stays null until the request succeeds with a non-empty list. startMake checks it before
     * opening the picker, and trackEvent falls back to an empty functionId while it is null.
     */
    private var material: MaterialBean? = null

    override fun initListener() {
        super.initListener()
        AdReporter3.show()
        // AdReporter3.show is matched by a hide call on both the success path and the failure
        // path.
        RequestSender2().requestLoadW(object : JsonRequestClient.ResultListener {
            override fun onSuccess(responseObj: JSONObject?) {
                AdReporter3.hide()
                // 成功 加载视频资源
                responseObj?.let {
                    // If responseObj is null nothing is parsed and applyMaterials is not called,
                    // so material stays null.
                    val result: ArrayList<MaterialBean> = GsonUtils.fromJson(
                        it.optString(StringCrypto.decrypt("")),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )
                    applyMaterials(result)
                }
            }

            override fun onFailure2(response: JSONObject?) {
                AdReporter3.hide()
                trackEvent(errorReason = StringCrypto.decrypt(""))
            }
        })
    }

    override fun initViewState() {
        super.initViewState()
        // 开始制作按钮动画
        val anim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        findViewById<TextView>(R.id.tvMake).startAnimation(anim)
        // tvPass is made visible here, so skipping is available from the start of the screen.
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            startMake()
        }
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            checkVipAndEnter()
        }
    }

    /**
     * 按性别选取素材并播放其视频
     * */
    private fun applyMaterials(it: List<MaterialBean>) {
        // hasExpose becomes true only when a material with a non-null videoUrl starts playing. An
        // empty list or a null videoUrl leaves it false.
        var hasExpose = false
        if (it.isNotEmpty()) {
            // 根据性别过滤
            val findIndex = it.indexOfFirst { s -> s.gender == UserConfigManager.getGender().code }
            material = if (findIndex < 0) {
                // 没有找到性别匹配的，取第一个
                it[0]
            } else {
                it[findIndex]
            }
            material?.apply {
                videoUrl?.let { url ->
                    hasExpose = true
                    Tag.infoTag(StringCrypto.decrypt("") + url)
                    // 播放视频
                    videoPlayer.playUrl(findViewById<StyledPlayerView>(R.id.playerView), url)
                    trackEvent(errorReason = StringCrypto.decrypt(""))
                }
            }
        }
        if (!hasExpose) {
            AdReporter3.hide()
        }
    }


    private fun checkVipAndEnter() {
        trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // Non-VIP users reach MainActivity whether they confirm or close the dialog, because both
        // callbacks call gotoMain.
        if (UserConfigManager.isVip()) {
            this.gotoMain()
        } else {
            // 弹出会员弹窗
            VipManager.showVipDialog(
                this,
                VipViewCommon.GrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH),
                object : DialogCallback {
                    override fun onConfirm() {
                        this@FirstMakeAct.gotoMain()
                    }

                    override fun close() {
                        this@FirstMakeAct.gotoMain()
                    }
                })
        }
    }

    private fun trackEvent(buttonId: String = "", errorReason: String) {
        val props = EventTracker2.buildProperties(
            pageSection = StringCrypto.decrypt(""),
            page = StringCrypto.decrypt(""),
            buttonId = buttonId,
            errorReason = errorReason,
            functionId = material?.name ?: ""
        )
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = props
        )
    }

    // 打开换发详情页
    private fun openHairChangeDetail() {
        HairChangeDetailAct.start(this, PageTag(StringCrypto.decrypt("")), true)
    }

    /**开始制作视频 */
    private fun startMake() {
        // This guard is what keeps material!! below from throwing. With no material the user only
        // sees a toast.
        if (material == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        // MakingAct is launched only from onMediaPicked. cancel does nothing, so cancelling the
        // picker leaves the user on this guide.
        pickLocalMedia {
            MakingAct.start(
                this,
                material!!, it, FunctionScene.VIDEO_FACE_CHANGE,
                businessScene = BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    /**
     * This override is empty and does not call super, so the back key does nothing. The user
     * leaves only through the on-screen buttons.
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    private fun gotoMain() {
        // 进入主页面
        MainActivity.start(this)
        // finish drops the guide from the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }

    private fun pickLocalMedia(rz: (LocalMedia) -> Unit) {
        MediaPickHelper.pickMedia(this, params = MediaPickHelper.PickParams(
            openScene = FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
            fromPage = PageTag("")
        ),
            callback = object : MediaPickCallback {
                override fun onMediaPicked(result: LocalMedia) {
                    rz.invoke(result)
                }

                override fun cancel() {
                }
            })
    }

}
