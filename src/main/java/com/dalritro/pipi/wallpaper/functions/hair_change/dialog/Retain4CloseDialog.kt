/*
 * Shows a centred popup that asks the user to stay in the hair-change flow and reports the choice
 * through Callback2 once the popup is dismissed. Both buttons log a tracking event and then call
 * dismiss(). The retain button first sets isRetain, and onDismiss reads that flag to pick onRetain
 * or close. The message text uses recommendTony, while every tracking payload describes tony.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.EventTracker2
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 美发 - 留存弹窗（关闭时）
 */
class Retain4CloseDialog(
    activity: Activity,
    private val params: ParamsBean,
    var callback: Callback2
) : BaseCenterPopupView(activity) {

    /**
     * Set only by the retain click. It is never cleared, so after a retain tap any later onDismiss
     * on this instance also calls onRetain.
     */
    private var isRetain =
        false// 标记是否点击了留下按钮，点击留下按钮后关闭弹窗触发执行{@link Callback2#onRetain()}回调

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    /**
     * The base dismissal runs first, then exactly one callback method is called: onRetain if
     * isRetain is true, close otherwise.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (isRetain) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    /**
     * Logs when the popup's events are unregistered. The properties match the button events but
     * have no module. contentId and titleName fall back to "" when hairResultBean is null.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                page = StringCrypto.decrypt(""),
                fromPage = StringCrypto.decrypt(""),
                event = StringCrypto.decrypt(""),
                pageMode = params.tony.extName,
                gender = UserConfigManager.instance.gender.code,
                contentId = params.tony.hairResultBean?.materialId ?: "",
                entryPage = params.fromPageTag.info,
                titleName = params.tony.hairResultBean?.name ?: "",
                contentGender = params.gender.toString(),
                customValue = params.unLockTony
            )
        )
    }

    override fun bindViews() {
        super.bindViews()
        // The message is a decrypted prefix, then recommendTony.extName, then a decrypted suffix,
        // joined in that order.
        val content =
            StringCrypto.decrypt("") + params.recommendTony.extName + StringCrypto.decrypt(
                ""
            )
        findViewById<TextView>(R.id.tvMessage).text = content

        // Exit leaves isRetain false, so the dismissal that follows ends in callback.close().
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    page = StringCrypto.decrypt(""),
                    fromPage = StringCrypto.decrypt(""),
                    module = StringCrypto.decrypt(""),
                    event = StringCrypto.decrypt(""),
                    pageMode = params.tony.extName,
                    gender = UserConfigManager.instance.gender.code,
                    contentId = params.tony.hairResultBean?.materialId ?: "",
                    entryPage = params.fromPageTag.info,
                    titleName = params.tony.hairResultBean?.name ?: "",
                    contentGender = params.gender.toString(),
                    customValue = params.unLockTony
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.track2(
                eventName = StringCrypto.decrypt(""),
                properties = EventTracker2.buildProperties(
                    page = StringCrypto.decrypt(""),
                    fromPage = StringCrypto.decrypt(""),
                    module = StringCrypto.decrypt(""),
                    event = StringCrypto.decrypt(""),
                    pageMode = params.tony.extName,
                    gender = UserConfigManager.instance.gender.code,
                    contentId = params.tony.hairResultBean?.materialId ?: "",
                    entryPage = params.fromPageTag.info,
                    titleName = params.tony.hairResultBean?.name ?: "",
                    contentGender = params.gender.toString(),
                    customValue = params.unLockTony
                )
            )
            // This must come before dismiss(), because onDismiss reads the flag to choose
            // onRetain.
            isRetain = true
            dismiss()
        }
    }

    public interface Callback2 {
        fun close()
        fun onRetain()
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String, var recommendTony:HairChangeBean
    )
}
