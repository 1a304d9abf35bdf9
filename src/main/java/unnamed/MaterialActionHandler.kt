/*
 * Default methods here carry a tapped material through face selection and an unlock gate to the
 * making screen. A tap enters handleMaterialClick, which passes through startMaterial and
 * useMaterial to the face picker. A picked face goes to checkVipAndMakeVideo. That method either
 * opens MakingAct at once, shows an ad unlock dialog, or shows a VIP dialog whose close leads on
 * to a close-ad dialog. Implementers supply getMaterial, and onUnlockCancelled, which hears a
 * cancelled face pick.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.dialog.Ad4CloseVipDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

/**
 * 素材交互处理：选择人脸、解锁、跳转成片制作页
 */
interface MaterialActionHandler {

    /**
     * 使用素材：选择人脸后校验 VIP 状态并跳转制作页
     */
    fun useMaterial(activity: Activity, bean: MaterialBean, function: FunctionScene, requestCode: Int = 1) {
        // The picker callback is the only way back into this flow: cancel goes to
        // onFaceSelectCancel, and a selection moves on to the VIP check with the same activity,
        // bean and scene.
        SpecialEffectsModuleHelper.showMyFaceList(
            activity,
            bean,
            function,
            requestCode,
            object : SpecialEffectsModuleHelper.MediaSelectCallback {
                override fun onCancel() {
                    onFaceSelectCancel()
                }

                override fun onMediaSelected(media: LocalMedia) {
                    checkVipAndMakeVideo(activity, bean, media, function)
                }
            }
        )
    }

    /**
     * 当前素材
     */
    fun getCurrentMaterial(): MaterialBean? = getMaterial()

    /**
     * 当前展示的素材（适配器提供）
     */
    fun getMaterial(): MaterialBean?

    /**
     * 使用素材（默认参数）
     */
    fun startMaterial(activity: Activity, bean: MaterialBean, function: FunctionScene) {
        // The face picker receives the default request code of 1.
        useMaterial(activity, bean, function)
    }

    /**
     * 用户取消选择人脸
     */
    fun onFaceSelectCancel() = onUnlockCancelled()

    /**
     * 用户取消选择人脸或解锁（适配器重新计时）
     */
    fun onUnlockCancelled()

    /**
     * 点击素材的使用按钮
     */
    fun handleMaterialClick(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        startMaterial(activity, bean, scene)
    }

    /**
     * 需要广告解锁时展示面孔变换解锁弹窗，否则直接跳转制作页
     */
    private fun showFaceChangeAdUnlock(
        activity: Activity,
        bean: MaterialBean,
        localMedia: LocalMedia,
        function: FunctionScene
    ) {
        // When shouldShowCloseAd is false the dialog is skipped and the material opens without any
        // ad.
        if (SpecialEffectsModuleHelper.shouldShowCloseAd()) {
            // The dialog params carry the category name of the current material list, with a
            // fallback when no list or category is current.
            EffectsFaceChangeAdUnlockDialog.show(
                activity,
                EffectsFaceChangeAdUnlockDialog.Params(
                    bean,
                    localMedia,
                    EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                    function
                ),
                object : EffectsFaceChangeAdUnlockDialog.AdCallback {
                    override fun onSuccess() {
                        openMakeVideo(activity, bean, localMedia, function)
                    }

                    // Closing this dialog ends the flow; nothing is opened and onUnlockCancelled
                    // is not called.
                    override fun close() {}
                }
            )
        } else {
            openMakeVideo(activity, bean, localMedia, function)
        }
    }

    /**
     * 校验 VIP 状态后跳转制作页
     */
    private fun checkVipAndMakeVideo(
        activity: Activity,
        bean: MaterialBean,
        localMedia: LocalMedia,
        function: FunctionScene
    ) {
        val isVip = UserConfigManager.isVip()

        // Branches are tried in order. For example, a non-VIP user with no ad shown, isVipEnabled
        // false and vipStatus 1 gets the VIP dialog. The same user with vipStatus 0 gets the ad
        // unlock path instead.
        when {
            // VIP users, and anyone for whom hasAdShown is true, skip every dialog.
            isVip || SpecialEffectsModuleHelper.hasAdShown() -> {
                openMakeVideo(activity, bean, localMedia, function)
            }
            // Only a material with vipStatus 1, while isVipEnabled is false, falls through to the
            // VIP dialog.
            UserConfigManager.isVipEnabled() || bean.vipStatus != 1 -> {
                showFaceChangeAdUnlock(activity, bean, localMedia, function)
            }
            else -> {
                showVipUnlockDialog(activity, bean, localMedia, function)
            }
        }
    }

    /**
     * 打开成片制作页
     */
    private fun openMakeVideo(
        activity: Activity,
        bean: MaterialBean,
        localMedia: LocalMedia,
        functionScene: FunctionScene
    ) {
        // Every path that reaches the making screen goes through this one launch.
        MakingAct.Launcher.start(activity, bean, localMedia, functionScene)
    }

    /**
     * 展示关闭广告弹窗
     */
    private fun showCloseAdDialog(
        activity: Activity,
        bean: MaterialBean,
        localMedia: LocalMedia,
        function: FunctionScene
    ) {
        // When the group flag is off, closing the VIP dialog ends the flow with nothing shown.
        if (ConfigManager.isGroupEnabled()) {
            Ad4CloseVipDialog.show(
                activity,
                Ad4CloseVipDialog.Params(
                    bean,
                    localMedia,
                    EffectsDetailAct.getCurrentMaterialList()?.category?.categoryName ?: "",
                    function
                ),
                object : Ad4CloseVipDialog.AdCallback {
                    override fun close() {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }

                    override fun onAdComplete() {
                        // Finishing the ad adds one to the ad count, but the making screen is not
                        // launched from here.
                        SpecialEffectsModuleHelper.addAdCount(1)
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                }
            )
        }
    }

    /**
     * 展示 VIP 解锁弹窗
     */
    private fun showVipUnlockDialog(
        activity: Activity,
        bean: MaterialBean,
        localMedia: LocalMedia,
        functionScene: FunctionScene
    ) {
        VipManager.showVipDialog(
            activity,
            VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                functionScene,
                bean
            ),
            object : DialogCallback {
                override fun close() {
                    // The inherited close behaviour runs first, and then the close-ad dialog
                    // offers a second route.
                    super.close()
                    showCloseAdDialog(activity, bean, localMedia, functionScene)
                }

                override fun onConfirm() {
                    // Confirming in the VIP dialog opens the making screen with the face already
                    // picked.
                    openMakeVideo(activity, bean, localMedia, functionScene)
                }
            }
        )
    }
}
