/*
 * Guide screen for a first video face change. It loops a sample clip chosen by the user's gender
 * under an animated finger hint, and fetches a material list in the background, keeping the entry
 * whose gender code matches the user's. Tapping make opens a face picker for that material. The
 * picked media then goes through checkAndProceed, which either starts MakingAct at once or first
 * shows a VIP dialog or an ad-unlock dialog. selectedMaterial links the load callback to the make
 * flow, so tapping make before a successful load only shows a toast.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdReporter3
import unnamed.DialogCallback
import unnamed.EventTracker2
import unnamed.JsonRequestClient
import unnamed.RequestSender2
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

/**
 * 首次机制 - 引导页面 - 视频换脸
 */
class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    /**
     * Built with the activity when the instance is created, and released in onDestroy, so nothing
     * may use it after the screen is destroyed.
     */
    private val videoPlayer: MyVideoPlayer = MyVideoPlayer(this)

    // 当前选中的素材
    private var selectedMaterial: MaterialBean? = null

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun initView() {
        super.initView()

        // Both listeners go through companion helpers that receive the activity explicitly,
        // instead of calling the instance methods directly.
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { v: View ->  onBackClick(this, v) }
        findViewById<TextView>(R.id.tvMake).setOnClickListener { v: View ->  onMakeClick(this, v) }
    }

    override fun initViewState() {
        super.initViewState()

        // 设置手指动画
        val figAnim = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        // The finger animation starts once here; nothing in this class stops it, so it ends only
        // with the view.
        val imgFinger = findViewById<ImageView>(R.id.imgFinger)
        imgFinger.startAnimation(figAnim)

        // 播放视频
        val id = if (UserConfigManager.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        videoPlayer.playRawResource(findViewById(R.id.surfaceView), id)
    }

    override fun initListener() {
        super.initListener()

        // The request starts during setup, and hideLoading runs on both success and failure, so
        // the loading state is always cleared.
        val sender: RequestSender2 = RequestSender2()
        sender.requestLoadB(object : JsonRequestClient.ResultListener {
            override fun onSuccess(obj: JSONObject?) {
                AdReporter3.hideLoading()
                // A null body leaves selectedMaterial unset, and a later tap on make then ends at
                // the toast in pickMedia.
                if (obj != null) {
                    val content = obj.optString(
                        StringCrypto.decrypt("")
                    )
                    // The extracted string is parsed as a JSON array of MaterialBean, and the
                    // whole list goes to setMaterials.
                    val dataList: ArrayList<MaterialBean> = GsonUtils.fromJson(
                        content, GsonUtils.getListType(
                            MaterialBean::class.java
                        )
                    )
                    onMaterialsLoaded(this@FirstMakeGuide4VideoFaceChangeAct, dataList)
                }
            }

            override fun onFailure2(obj: JSONObject?) {
                AdReporter3.hideLoading()
            }
        })
    }

    private fun setMaterials(dataList: MutableList<MaterialBean>) {
        val code = UserConfigManager.getGender().code
        // The loop does not break, so the last match wins. For example, with beans of gender codes
        // 1, 2 and 1 and a user code of 1, the third bean is kept. If nothing matches, the
        // previous value (null on the first load) stays.
        for (bean in dataList) {
            if (bean.gender == code) {
                selectedMaterial = bean
            }
        }
    }

    private fun pickMedia() {
        // Reads the field into a local once, so the null check and the call below use the same
        // value.
        val m = selectedMaterial
        if (m == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        SpecialEffectsModuleHelper.showMyFaceList(
            this@FirstMakeGuide4VideoFaceChangeAct,
            m,
            FunctionScene.VIDEO_FACE_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    checkAndProceed(selectedMaterial!!, media)
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Order of checks: VIP or an ad already shown goes straight to making. Otherwise, if
     * isVipEnabled is true, the ad dialog opens. Otherwise faceChangeCount decides: 0 opens the
     * VIP gate, and any other value, such as 3, opens the ad dialog.
     */
    private fun checkAndProceed(material: MaterialBean, media: LocalMedia) {
        if (UserConfigManager.isVip() || SpecialEffectsModuleHelper.hasAdShown()) {
            launchMaking(material, media)
            return
        }

        if (UserConfigManager.isVipEnabled()) {
            // 需要查看广告
            showAdUnlockDialog(material, media)
            return
        }

        val c: Int = SpecialEffectsModuleHelper.faceChangeCount
        if (c == 0) {
            // 弹出VIP开通弹框
            showVipGate(material, media)
        } else {
            // 需要查看广告
            showAdUnlockDialog(material, media)
        }
    }

    private fun showVipGate(material: MaterialBean, media: LocalMedia) {
        val params: VipViewCommon.Params =
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.VIDEO_FACE_CHANGE, material)
        VipManager.showVipDialog(
            this, params,
            object : DialogCallback {
                // Closing the VIP dialog without confirming falls back to the ad-unlock dialog, so
                // the user still has a way to reach making.
                override fun close() {
                    super.close()
                    openAdUnlock(this@FirstMakeGuide4VideoFaceChangeAct, material, media)
                }

                // Confirming the VIP dialog starts making directly, with no ad step.
                override fun onConfirm() {
                    openMaking(this@FirstMakeGuide4VideoFaceChangeAct, material, media)
                }
            })
    }

    /**
     * 需要观看广告弹框
     */
    private fun showAdUnlockDialog(material: MaterialBean, media: LocalMedia) {
        // The category name comes from EffectsDetailAct's current material. It stays empty when
        // that material, its category or the name is null.
        val materialBean: MaterialListBean? = EffectsDetailAct.getCurrentMaterial()
        var categoryName = ""
        if (materialBean != null) {
            val c = materialBean.category
            if (c != null) {
                val name = c.categoryName
                if (name != null) {
                    categoryName = name
                }
            }
        }

        val scene = FunctionScene.VIDEO_FACE_CHANGE

        EffectsFaceChangeAdUnlockDialog.show(
            this@FirstMakeGuide4VideoFaceChangeAct,
            EffectsFaceChangeAdUnlockDialog.Params(material, media, categoryName, scene),
            object : EffectsFaceChangeAdUnlockDialog.AdCallback {
                // After the ad succeeds, making starts and this guide finishes. Closing the dialog
                // also finishes it, so either outcome leaves the guide.
                override fun onSuccess() {
                    openMaking(this@FirstMakeGuide4VideoFaceChangeAct, material, media)

                    finish()
                }

                override fun close() {
                    finish()
                }
            }
        )
    }


    /**
     * Every path to making ends here, and each one tags the launch with the FIRST_MAKE_GUIDE
     * business scene.
     */
    private fun launchMaking(material: MaterialBean, media: LocalMedia) {
        MakingAct.start(
            this@FirstMakeGuide4VideoFaceChangeAct,
            material,
            media,
            FunctionScene.VIDEO_FACE_CHANGE,
            BusinessScene.FIRST_MAKE_GUIDE
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base teardown, which ties its lifetime to the activity.
        videoPlayer.release()
    }

    companion object {

        fun start(context: Context) {
            // No extras are passed, because all the state this screen needs is loaded in
            // initListener.
            val intent: Intent = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }

        private fun onBackClick(self: FirstMakeGuide4VideoFaceChangeAct?, view: View?) {
            // Routes the toolbar back button through onBackPressed, so it logs the same tracking
            // event as the system back key.
            self!!.onBackPressed()
        }

        private fun onMakeClick(self: FirstMakeGuide4VideoFaceChangeAct?, view: View?) {
            // Logs the tap, with the user's gender code, before the picker opens, so the event is
            // recorded even if selection is cancelled.
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    gender = UserConfigManager.getGender().code
                )
            )
            self!!.pickMedia()
        }

        private fun onMaterialsLoaded(
            self: FirstMakeGuide4VideoFaceChangeAct,
            dataList: MutableList<MaterialBean>
        ) {
            // Lets the anonymous request listener reach the private setMaterials through the
            // activity reference.
            self.setMaterials(dataList)
        }

        private fun openMaking(
            self: FirstMakeGuide4VideoFaceChangeAct,
            material: MaterialBean,
            media: LocalMedia
        ) {
            self.launchMaking(material, media)
        }

        private fun openAdUnlock(
            self: FirstMakeGuide4VideoFaceChangeAct,
            material: MaterialBean,
            media: LocalMedia
        ) {
            // Reached from the VIP dialog's close callback, which reopens the flow in the ad
            // dialog.
            self.showAdUnlockDialog(material, media)
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so coming back from the picker or a dialog that hid the screen
        // logs the event again.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionType = StringCrypto.decrypt(""),
                gender = UserConfigManager.getGender().code
            )
        )
    }

    override fun onBackPressed() {
        // Tracking runs before super.onBackPressed, so the event is sent before the activity
        // begins finishing.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                gender = UserConfigManager.getGender().code
            )
        )
        super.onBackPressed()
    }
}
