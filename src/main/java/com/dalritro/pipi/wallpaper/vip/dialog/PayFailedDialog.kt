/*
 * Shows a centered popup after a payment fails, letting the user retry or close, and logs
 * analytics events about the payment. The PayTask2 passed in gives the popup its context and
 * supplies the order, product, item and position fields for every event. Showing the popup logs
 * one event. The retry text and the close icon each log their own event and then dismiss.
 * onDismiss then reports to the callback: onRetain if the retry text was tapped first, close
 * otherwise. This means the retry choice has to be recorded before dismiss() runs.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import unnamed.PayTask2
import unnamed.StringCrypto
import unnamed.UserConfigManager

class PayFailedDialog(
    var payTask: PayTask2,
    var callback: PayFailedCallback,
) : BaseCenterPopupView(payTask.context) {

    // 1 once the user chose to retry the payment, otherwise 0
    private var retainChosen = 0

    /**
     * Runs after the popup closes, whether from either button or from a dismissal the base class
     * starts. The flag decides which callback runs.
     */
    override fun onDismiss() {
        super.onDismiss()

        // Exactly one of the two callback methods runs per dismissal.
        if (retainChosen == 1) callback.onRetain() else callback.close()
    }

    override fun onShow() {
        super.onShow()

        // If the item or goods name is null, those properties fall back to an empty value, so
        // every property is still sent.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                category = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                sourcePage = payTask.product.des,
                vipPosition = UserConfigManager.gender.code,
                execId = payTask.item?.execId ?: "",
                orderId = payTask.orderNo,
                itemName = payTask.item?.extName ?: "",
                itemId = payTask.goodsInfo.showGoodsName ?: "",
                position = payTask.position,
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Retry logs the same payment fields as onShow plus a module property, then records the
        // choice before closing.
        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    category = StringCrypto.decrypt(""),
                    page = StringCrypto.decrypt(""),
                    module = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    sourcePage = payTask.product.des,
                    vipPosition = UserConfigManager.gender.code,
                    execId = payTask.item?.execId ?: "",
                    orderId = payTask.orderNo,
                    itemId = payTask.goodsInfo.showGoodsName ?: "",
                    itemName = payTask.item?.extName ?: "",
                    position = payTask.position,
                )
            )

            // Must be set before dismiss() so that onDismiss sees it and calls onRetain instead of
            // close.
            retainChosen = 1

            dismiss()
        }

        // Close logs only the order, item name and position. Because retainChosen stays 0,
        // onDismiss calls close.
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    category = StringCrypto.decrypt(""),
                    page = StringCrypto.decrypt(""),
                    module = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    orderId = payTask.orderNo,
                    itemName = payTask.item?.extName ?: "",
                    position = payTask.position,
                )
            )

            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }

    /**
     * Leaves a 64dp total margin. For example, a 1080px-wide screen at density 3 gives 1080 - 192
     * = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Implemented by the caller and receives exactly one call each time the popup is dismissed.
     */
    interface PayFailedCallback {
        fun close()
        fun onRetain()
    }
}
