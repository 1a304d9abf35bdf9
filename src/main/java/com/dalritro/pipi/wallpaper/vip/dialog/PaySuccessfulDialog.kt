/*
 * Shows a centered popup after a payment succeeds and logs analytics events built from the
 * PayTask2 it is given, which also supplies the popup's context. Showing the popup logs one event
 * with the order, product, item and position. The finish text and the close icon each log a
 * shorter event and then dismiss. Every dismissal ends in callback.close(), so the caller is told
 * that the popup closed but not which button closed it.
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

class PaySuccessfulDialog(
    var payTask: PayTask2,
    var callback: PaySuccessfulCallback,
) : BaseCenterPopupView(payTask.context) {

    /**
     * Runs for every dismissal, whether from either button or from the base class, and always
     * calls close.
     */
    override fun onDismiss() {
        super.onDismiss()

        callback.close()
    }

    override fun onShow() {
        super.onShow()

        // Unlike the failed-payment popup, the product description goes in productDes rather than
        // sourcePage. A null item or goods name falls back to an empty value.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                category = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                vipPosition = UserConfigManager.gender.code,
                execId = payTask.item?.execId ?: "",
                orderId = payTask.orderNo,
                productDes = payTask.product.des,
                itemName = payTask.item?.extName ?: "",
                itemId = payTask.goodsInfo.showGoodsName ?: "",
                position = payTask.position,
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Finish and close build the same properties from the payment task and then dismiss, so
        // both lead to close().
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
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
        return R.layout.dialog_pay_successful
    }

    /**
     * Uses the same width rule as the failed-payment popup. For example, a 720px screen at density
     * 2 gives 720 - 128 = 592px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Has only close, since this popup offers the caller no other outcome.
     */
    interface PaySuccessfulCallback {
        fun close()
    }
}
