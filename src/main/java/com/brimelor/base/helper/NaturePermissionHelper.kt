/*
 * Guards two kinds of runtime permission, a storage pair and a camera permission, by checking
 * them, asking for them and, after repeated refusals, offering the app's settings page. Each
 * request first checks whether the permission is already granted. If not, it compares that
 * permission's stored refusal count against maxRequestCount. Only below that limit does it show
 * the pre-request dialog, the floating hint and the system prompt. A refusal raises the count, so
 * later calls take the settings route; the shared weak hint reference is dismissed by every result
 * handler, and outcomes reach the caller through PermissionCallback.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.PopupBuilder
import unnamed.StringCrypto
import unnamed.UserConfigManager

object NaturePermissionHelper {
    /**
     * Request codes given to startActivityForResult when the settings page is opened, so the
     * activity can tell which permission it came back from; both are var and so can be changed at
     * runtime.
     */
    object RequestCodes {
        var storageRequestCode = 65537
        var cameraRequestCode = 65538
    }

    /**
     * SPUtils keys for the stored refusal counts; the counts outlive the process and nothing in
     * this object lowers them.
     */
    @JvmField
    val storageRequestCountKey = StringCrypto.decrypt("")
    @JvmField
    val cameraRequestCountKey = StringCrypto.decrypt("")

    //展示敏感提示弹窗
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Reads 0 when no count has been stored yet.
     */
    val storageRequestCount: Int
        get() {
            return SPUtils.getInstance().getInt(storageRequestCountKey, 0)
        }

    val cameraRequestCount: Int
        get() {
            return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
        }

    /**
     * Stores the current count plus one; e.g. going from 1 to 2 moves every later storage request
     * onto the settings path on non-vivo devices.
     */
    fun incrementStorageRequestCount() {
        val count = storageRequestCount + 1
        SPUtils.getInstance().put(storageRequestCountKey, count)
    }

    fun incrementCameraRequestCount() {
        val count = cameraRequestCount + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    //授权前提示弹窗
    private fun doBefore2RequestPermission(activity: Activity, title: String, info: String, callback: (Boolean) -> Unit) {
        // Without VIP the explanation dialog is skipped and the callback runs at once with true;
        // with VIP the dialog's answer is passed on.
        if (!UserConfigManager.instance.isVipEnabled()) {
            callback(true)
        } else {
            PopupBuilder.Builder(activity)
                .asCustom(Before2RequestPermissionDialog(activity, title, info) { result -> callback(result) }).show()
        }
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    private fun showPermissionHintDialog(context: Context, message: String) {
        // Closes any hint still showing before the reference is replaced, so only one hint is
        // tracked at a time.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        PopupBuilder.Builder(context).offsetY(0).popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get()).show()
    }

    /**
     * Fixed once when the object initialises: on vivo one stored refusal is enough to skip the
     * system prompt, elsewhere two; e.g. a non-vivo count of 1 still prompts, a count of 2 does
     * not.
     */
    private val maxRequestCount = if (RomUtils.isVivo()) 1 else 2

    private fun showRequestPermissionDialog(activity: Activity, title: String, info: String, requestCode: Int, callback: PermissionCallback
    ) {
        RequestPermissionDialog.show(activity, title, info, PermissionResultCallback(activity, requestCode, callback))
    }

    interface PermissionCallback {
        fun onDenied()

        fun onGranted()
    }

    fun requestPermission4RW(
        activity: Activity, callback: PermissionCallback, requestTitle: String,
        requestInfo: String, deniedTitle: String, deniedInfo: String
    ) {
        // Already granted: success is reported at once, with no dialog and no change to the count.
        if (PermissionUtils.isGranted(StringCrypto.decrypt(""), StringCrypto.decrypt(""))) {
            callback.onGranted()
        } else if (storageRequestCount >= maxRequestCount) {
            showRequestPermissionDialog(
                activity,
                deniedTitle,
                deniedInfo,
                RequestCodes.storageRequestCode,
                callback
            )
        } else {
            // Below the limit: explain first, then keep the hint over the screen while the system
            // prompt is up; RwPermissionCallback removes the hint and handles the answer.
            doBefore2RequestPermission(activity, requestTitle, requestInfo) {
                showPermissionHintDialog(activity, requestInfo)
                PermissionUtils.permission(
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                ).callback(RwPermissionCallback(callback, activity, requestTitle, requestInfo)).request()
            }
        }
    }

    fun requestPermission4Camera(activity: Activity, callback: PermissionCallback) {
        if (PermissionUtils.isGranted(StringCrypto.decrypt(""))) {
            callback.onGranted()
            return
        } else if (cameraRequestCount >= maxRequestCount) {
            showRequestPermissionDialog(
                activity,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                RequestCodes.cameraRequestCode,
                callback
            )
        } else {
            doBefore2RequestPermission(activity,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")) {
                showPermissionHintDialog(activity, StringCrypto.decrypt(""))
                PermissionUtils.permission(StringCrypto.decrypt(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            incrementCameraRequestCount()
                            val count = cameraRequestCount
                            // The count was just raised, so it is at least 1; the first refusal
                            // (count 1) is reported as a denial, while from count 2 on the
                            // settings dialog is shown and only its cancel button reports the
                            // denial.
                            if (count == 0 || count == 1) {
                                callback.onDenied()
                            } else {
                                showRequestPermissionDialog(
                                    activity,
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    }).request()
            }
        }
    }

    /**
     * 以当前包名为数据启动页面并等待结果
     */
    fun startPackageIntentForResult(activity: Activity, requestCode: Int) {
        // Any exception from building or starting the intent is printed and swallowed, so the
        // caller gets neither a result nor a callback.
        try {
            val intent = Intent(StringCrypto.decrypt(""));
            // The package name goes in as the scheme-specific part with no fragment, so the opened
            // page receives this app's package as its data.
            intent.setData(Uri.fromParts(StringCrypto.decrypt(""), activity.getPackageName(), null))
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The storage permission's result: as for the camera, the hint goes away; a denial is counted and,
     * from the second one on, the "go to settings" dialog is shown.
     */
    private class RwPermissionCallback(
        private val callback: PermissionCallback,
        private val activity: Activity,
        private val title: String,
        private val info: String,
    ) : PermissionUtils.SimpleCallback {
        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        override fun onDenied() {
            dismissHintDialog()
            incrementStorageRequestCount()
            val count = storageRequestCount
            if (count == 0 || count == 1) {
                callback.onDenied()
            } else {
                showRequestPermissionDialog(activity, title, info, RequestCodes.storageRequestCode, callback)
            }
        }
    }

    /** The answer to the "go to settings" dialog: confirming opens the app's settings page, cancelling reports a denial. */
    private class PermissionResultCallback(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback,
    ) : RequestPermissionDialog.Callback2 {
        /**
         * The outcome arrives later through the activity's onActivityResult with this request
         * code, so neither onGranted nor onDenied fires on this path.
         */
        override fun onConfirm() {
            startPackageIntentForResult(activity, requestCode)
        }

        override fun onCancel() {
            callback.onDenied()
        }
    }
}
