/*
 * Runs a two-stage permission flow for the RW and camera requests, reporting the result through
 * PermissionCallback. If the permission is already held, the caller is told at once. Otherwise the
 * flow runs a pre-request dialog (only when UserConfigManager reports VIP enabled), then a hint
 * dialog and the system prompt, tracking each outcome. Denials are counted per request in SPUtils
 * preferences. Once the count reaches deniedLimit, later calls skip the system prompt and show
 * RequestPermissionDialog, whose confirm starts an activity for the app's package Uri and whose
 * cancel reports onDenied.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * A singleton, so hintDialogRef is shared by every caller and by both request flows.
 */
object PermissionHelper {

    /**
     * Preferences key for the RW denial counter; it is public, so any code using the same key
     * shares that counter.
     */
    @JvmField
    val rwDeniedCountKey = StringCrypto.decrypt("a591b0bbebce26454b8fb8ef7b45069953ed50c2")
    /**
     * Preferences key for the camera denial counter, used by incrementCameraDeniedCount and
     * getCameraDeniedCount.
     */
    @JvmField
    val cameraDeniedCountKey = StringCrypto.decrypt("af012515281004bd0af5d537a3d3fef1ff1c5ba3")

    /**
     * Number of stored denials after which a request goes straight to RequestPermissionDialog. For
     * example, off Vivo (limit 2): the first denial stores 1, and the next call still shows the
     * system prompt; a second denial stores 2, and every call from then on skips the prompt. On
     * Vivo (limit 1), the call after the first denial already skips it.
     */
    private val deniedLimit = if (RomUtils.isVivo()) 1 else 2
    /**
     * Held weakly so this singleton does not keep the dialog, or the context it was built with,
     * alive after it closes.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null


    /**
     * Request codes passed to startActivityForResult when the settings-style activity is opened;
     * each flow uses its own code, so a caller's result handler can tell them apart.
     */
    object RequestCodes {
        var rwRequestCode = 65537

        var cameraRequestCode = 65538
    }

    /**
     * How the caller learns the result; onDenied comes either from an early system denial or from
     * cancelling RequestPermissionDialog.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }


    /**
     * Gate before the system prompt. Without VIP the callback runs immediately with true; with VIP
     * it runs only when Before2RequestPermissionDialog calls back, so the rest of the flow waits
     * on that dialog.
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callback: Function1<Boolean, Unit>,
    ) {
        val userConfigManager = UserConfigManager
        if (!userConfigManager.isVipEnabled()) {
            callback(true)
        } else {
            PopupBuilder.Builder(activity)
                .asCustom(Before2RequestPermissionDialog(activity, title, content, { callback(it) }))
                .show()
        }
    }

    /**
     * Dismisses the hint dialog only if it still exists; a cleared reference or no dialog at all
     * is a no-op.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * Closes any earlier hint before storing the new one, so at most one hint dialog is tracked at
     * a time.
     */
    private fun showHintDialog(context: Context, message: String) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        // Shown without animation or vertical offset, so it appears at once while the system
        // prompt comes up.
        PopupBuilder.Builder(context)
            .offsetY(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Wraps the callback in RequestResultListener, so confirm and cancel on the dialog map to
     * opening the package activity or to onDenied.
     */
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback,
    ) {
        RequestPermissionDialog.show(
            activity,
            title,
            content,
            RequestResultListener(activity, requestCode, callback)
        )
    }

    /**
     * Either calls back at once or starts an asynchronous chain; in the asynchronous case the
     * callback fires later from a dialog or permission result, not before this method returns.
     */
    fun requestPermission4RW(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        // 检查权限是否已授予
        if (PermissionUtils.isGranted(
                StringCrypto.decrypt("906d6779e1dff96105533868f3160ef53a4d99a6"),
                StringCrypto.decrypt("c67b3ebb8dbf5e9ebaf66f6a06a4c2ea971a5608")
            )
        ) {
            callback.onGranted()
            // Returning here skips the denial check, so an already-granted permission never shows
            // any dialog.
            return
        }

        // 检查拒绝次数是否达到上限
        if (getRwDeniedCount() >= deniedLimit) {
            showRequestDialog(
                mActivity,
                StringCrypto.decrypt("dbaa7a729c0c53b3b96ae45adfae9af5920a1d52"),
                StringCrypto.decrypt("56f602ce8e96de9653ffc933053d8ba389b3b19d"),
                RequestCodes.rwRequestCode,
                callback
            )
            // The system prompt is not shown on this path; the caller hears back only through the
            // dialog's cancel, or indirectly after the opened activity returns.
            return
        }

        // 显示前置权限请求弹窗
        doBefore2RequestPermission(
            mActivity,
            StringCrypto.decrypt("448d1bc47daa85d0c6d337161cbdc35281e25615"),
            StringCrypto.decrypt("661cae8463427a9e73432543db55876c78bd1064"),
            {
                // The hint stays up while the system prompt is pending and is dismissed in both
                // result branches below.
                showHintDialog(mActivity,StringCrypto.decrypt("d70bfda1a5782559fe02fa0aa2aabe549e31f9e4"))
                EventTracker2.track2(
                    StringCrypto.decrypt("be8693042085a82e51d0d9199cd5770350c5a921"), EventTracker2.buildProperties(
                        currentPageName = StringCrypto.decrypt("9f799c32288c95bf41840f123f5ebdf5f94df442"),
                        positionName = StringCrypto.decrypt("2a08244618168d35e5ce2c2e75f7b5961d6f164c"),
                        pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                        interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                        sceneName = FunctionSceneUtil.getSceneName(params.scene),
                        dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                    )
                )

                // PermissionUtils asks only for permissions not yet held and reports through
                // SimpleCallback once the user answers.
                PermissionUtils.permission(
                    StringCrypto.decrypt("906d6779e1dff96105533868f3160ef53a4d99a6"),
                    StringCrypto.decrypt("c67b3ebb8dbf5e9ebaf66f6a06a4c2ea971a5608")
                ).callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker2.track2(
                            StringCrypto.decrypt("b8578117537f2f7d8f1100ac86ed74f627f6dd2f"), EventTracker2.buildProperties(
                                currentPageName = StringCrypto.decrypt("9f799c32288c95bf41840f123f5ebdf5f94df442"),
                                positionName = StringCrypto.decrypt("2a08244618168d35e5ce2c2e75f7b5961d6f164c"),
                                pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                                interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                                sceneName = FunctionSceneUtil.getSceneName(params.scene),
                                dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                            )
                        )

                        // Dismissed before notifying the caller, so the caller's own UI does not
                        // open under the hint.
                        dismissHintDialog()
                        callback.onGranted()
                    }

                    override fun onDenied() {
                        dismissHintDialog()
                        // Incremented before being read back, so the value checked below already
                        // includes this denial.
                        incrementRwDeniedCount()
                        EventTracker2.track2(
                            StringCrypto.decrypt("41cbe6e06edc9ff5326ee89abca920a9bccd6967"), EventTracker2.buildProperties(
                                currentPageName = StringCrypto.decrypt("9f799c32288c95bf41840f123f5ebdf5f94df442"),
                                positionName = StringCrypto.decrypt("2a08244618168d35e5ce2c2e75f7b5961d6f164c"),
                                pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                                interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                                sceneName = FunctionSceneUtil.getSceneName(params.scene),
                                dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                            )
                        )

                        val deniedCount = getRwDeniedCount()
                        // Uses fixed values rather than deniedLimit. A first denial (stored 1) is
                        // reported to the caller; from the second (stored 2) onward, the user is
                        // sent to RequestPermissionDialog instead.
                        if (deniedCount == 1 || deniedCount == 0) {
                            callback.onDenied()
                        } else {
                            // Same dialog as the early-limit path, so the caller still gets
                            // onDenied if the user cancels it.
                            showRequestDialog(
                                mActivity,
                                StringCrypto.decrypt("dbaa7a729c0c53b3b96ae45adfae9af5920a1d52"),
                                StringCrypto.decrypt("56f602ce8e96de9653ffc933053d8ba389b3b19d"),
                                RequestCodes.rwRequestCode,
                                callback
                            )
                        }
                    }
                }).request()
            }
        )
    }

    /** The name the pickers and save screens give [requestPermission4RW]. */
    fun requestStoragePermission(mActivity: Activity, params: Params, callback: PermissionCallback) =
        requestPermission4RW(mActivity, params, callback)

    /** The name the pickers give [requestPermission4Camera]. */
    fun requestCameraPermission(mActivity: Activity, params: Params, callback: PermissionCallback) =
        requestPermission4Camera(mActivity, params, callback)

    /**
     * Mirrors requestPermission4RW with its own permission, strings, tracking page names, counter
     * and request code; the two counters do not affect each other.
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        // 检查权限是否已授予
        if (PermissionUtils.isGranted(StringCrypto.decrypt("02a40e9c9c87f9cf0c16298d5422a75cd6ce632f"))) {
            callback.onGranted()
            // Already granted, so no dialog is shown and the denial count is left unchanged.
            return
        }

        // 检查拒绝次数是否达到上限
        if (getCameraDeniedCount() >= deniedLimit) {
            showRequestDialog(
                mActivity,
                StringCrypto.decrypt("b1fca44562aa20d32101d8dfd19720456d966a83"),
                StringCrypto.decrypt("90e83e863296f9ab5a18d0dfccb2afee9f084709"),
                RequestCodes.cameraRequestCode,
                callback
            )
            // Stops here so the system prompt is not shown again once the camera counter has
            // reached the limit.
            return
        }

        // 显示前置权限请求弹窗
        doBefore2RequestPermission(
            mActivity,
            StringCrypto.decrypt("79d65b98c1c93a2e411d9881bd4872b43310b81e"),
            StringCrypto.decrypt("94b324d71bbf66580a5830869599372da540dcfd"),
            {
                // Stays visible until one of the SimpleCallback branches below dismisses it.
                showHintDialog(mActivity,StringCrypto.decrypt("421ab016dc4ba8c1b5019e4b496a641ef394376a"))
                EventTracker2.track2(
                    StringCrypto.decrypt("4842414458d9321aa0a4d4c0f27b7ab9951e02dc"), EventTracker2.buildProperties(
                        currentPageName = StringCrypto.decrypt("b81205581b4c730fe9e795df6c13943b851eec69"),
                        positionName = StringCrypto.decrypt("361a8d56ae24030dd105566f8d8db0845aad037b"),
                        pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                        interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                        sceneName = FunctionSceneUtil.getSceneName(params.scene),
                        dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                    )
                )

                // Requests a single permission, so onGranted fires only when that one is granted.
                PermissionUtils.permission(StringCrypto.decrypt("02a40e9c9c87f9cf0c16298d5422a75cd6ce632f"))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            EventTracker2.track2(
                                StringCrypto.decrypt("120dfef9ce878bf56aabe528e1a84c7ff5aab1af"), EventTracker2.buildProperties(
                                    currentPageName = StringCrypto.decrypt("b81205581b4c730fe9e795df6c13943b851eec69"),
                                    positionName = StringCrypto.decrypt("361a8d56ae24030dd105566f8d8db0845aad037b"),
                                    pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                                    interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                                    sceneName = FunctionSceneUtil.getSceneName(params.scene),
                                    dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                                )
                            )

                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            // Stored before the check below, so the first camera denial reads back
                            // as 1.
                            incrementCameraDeniedCount()
                            EventTracker2.track2(
                                StringCrypto.decrypt("d32cb569fb2b82724019658c60a36e000339b22c"), EventTracker2.buildProperties(
                                    currentPageName = StringCrypto.decrypt("b81205581b4c730fe9e795df6c13943b851eec69"),
                                    positionName = StringCrypto.decrypt("361a8d56ae24030dd105566f8d8db0845aad037b"),
                                    pageModuleName = StringCrypto.decrypt("771a04581c6b6bc94ad9e30f9a8c67718f1ce0c6"),
                                    interactiveCategory = StringCrypto.decrypt("431fb080f2bf21f396f7002000be7afcd0f185b5"),
                                    sceneName = FunctionSceneUtil.getSceneName(params.scene),
                                    dualFaceFlag = FunctionSceneUtil.dualFaceFlag(params.scene)
                                )
                            )

                            val deniedCount = getCameraDeniedCount()
                            // A count of 0 or 1 goes back to the caller; 2 or more opens the
                            // request dialog.
                            if (deniedCount == 1 || deniedCount == 0) {
                                callback.onDenied()
                            } else {
                                showRequestDialog(
                                    mActivity,
                                    StringCrypto.decrypt("b1fca44562aa20d32101d8dfd19720456d966a83"),
                                    StringCrypto.decrypt("90e83e863296f9ab5a18d0dfccb2afee9f084709"),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    }).request()
            }
        )
    }

    /**
     * 携带本应用包名 Uri 启动页面并等待结果
     */
    fun startPackageIntentForResult(activity: Activity, requestCode: Int) {
        // Builds an intent whose data Uri has this app's package name as its scheme-specific part
        // and no fragment, then waits for a result under requestCode.
        try {
            val intent = Intent(StringCrypto.decrypt(""))
            val uri = Uri.fromParts(
                StringCrypto.decrypt("275c824c09a8b635"),
                activity.packageName,
                null
            )
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // Any launch failure, for example no activity matching the intent, is only printed, so
            // the caller gets no result and no callback for that request.
            e.printStackTrace()
        }
    }

    /**
     * 增加存储权限拒绝计数
     */
    fun incrementRwDeniedCount() {
        // Read-modify-write; getRwDeniedCount returns 0 when the key is absent, so the first call
        // stores 1.
        val count = getRwDeniedCount() + 1
        SPUtils.getInstance().put(rwDeniedCountKey, count)
    }

    /**
     * 获取存储权限拒绝次数
     */
    fun getRwDeniedCount(): Int {
        // Uses the default SPUtils file, so the count survives restarts until the key is
        // overwritten.
        return SPUtils.getInstance().getInt(rwDeniedCountKey, 0)
    }

    /**
     * 增加相机权限拒绝计数
     */
    fun incrementCameraDeniedCount() {
        // Same pattern as the RW counter under cameraDeniedCountKey: absent reads as 0 and the
        // first call stores 1.
        val count = getCameraDeniedCount() + 1
        SPUtils.getInstance().put(cameraDeniedCountKey, count)
    }

    /**
     * 获取相机权限拒绝次数
     */
    fun getCameraDeniedCount(): Int {
        // Returns 0 until incrementCameraDeniedCount has run at least once.
        return SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )

    /** The answer to the "go to settings" dialog: confirming opens the app's settings page, cancelling reports a denial. */
    private class RequestResultListener(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback,
    ) : RequestPermissionDialog.Callback2 {
        override fun onConfirm() {
            // Only starts the activity; the permission result is not rechecked here, and callback
            // is not called on this path.
            startPackageIntentForResult(activity, requestCode)
        }

        override fun onCancel() {
            // The only place where a cancelled RequestPermissionDialog reaches the caller; the
            // denial counter is not incremented here.
            callback.onDenied()
        }
    }
}
