/*
 * Drives VIP purchases: pay sends a PayTask2 either down the subscription path or straight to a
 * one-off payment through the in-app buy service, and turns each outcome into stat events, dialogs
 * and calls on the task's callback. A one-off payment that succeeds shows the success dialog and
 * schedules a delayed user-info reload on a main-thread handler. A failed one may offer a single
 * retry without signing, after which further failures only toast. Sign payments store their result
 * on the task's helper as a CheckTask, and checkOrder4Ali takes such a task and asks the server
 * whether its order succeeded. releaseHandler drops any reload still pending.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiException
import unnamed.CommonCallBack
import unnamed.InnerBuyHelper
import unnamed.JsonRequestClient.ResultListener
import unnamed.PayCallback
import unnamed.PayTask2
import unnamed.PopupBuilder
import unnamed.RequestSender2
import unnamed.StatHelper
import unnamed.UserConfigManager
import unnamed.encrypt

/**
 * VIP付费管理类
 *
 */
object PayManager {

    /**
     * Created on first use and bound to the main looper, so handleMessage runs on the UI thread
     * whatever thread posts; it never reads the message and reloads user info for any message it
     * gets.
     */
    private val postLoginHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                UserConfigManager.loadUserInfo()
            }
        }
    }

    /**
     * 显示支付失败对话框
     */
    private fun showPayFailedDialog(payTask: PayTask2, onAction: (Int) -> Unit) {
        // Touching outside cannot dismiss the dialog, so the user must pick an action: close
        // reports 0 and onRetain reports 1, which onSignResult treats as a retry.
        PopupBuilder.Builder(payTask.getActivity()).dismissOnTouchOutside(false)
            .asCustom(PayFailedDialog(payTask, object : PayFailedDialog.PayFailedCallback {
                // 关闭
                override fun close() {
                    onAction.invoke(0)
                }

                override fun onRetain() {
                    onAction.invoke(1)
                }
            }))
            .show()
    }

    /**
     * 获取商品列表
     */
    fun getProductList(
        onError: () -> Unit = {},
        onResult: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        // The request carries one flag, whether the target app is installed, under an encrypted
        // key.
        val params = JSONObject()
        params.put("".encrypt(), isTargetAppInstalled())
        RequestSender2().requestLoadM(
            params,
            object : ResultListener {
                override fun onSuccess(result: JSONObject?) {
                    // A null result or a null parse goes to onError; an empty list is still passed
                    // to onResult.
                    val list = result?.let {
                        GsonUtils.fromJson<ArrayList<VipProductBean>>(
                            it.optString("".encrypt()),
                            GsonUtils.getListType(VipProductBean::class.java)
                        )
                    }
                    if (list != null) {
                        onResult.invoke(list)
                    } else {
                        onError.invoke()
                    }
                }

                override fun onFailure2(result: JSONObject?) {
                    onError.invoke()
                }
            }
        )
    }

    /**
     * 支付逻辑入口
     */
    fun pay(payTask: PayTask2) {
        // Logs the pay type's description before any check runs.
        Tag.logWithTag("".encrypt() + payTask.getPayType().des)
        if (!canPay(payTask)) return
        // The account request is sent without waiting for its reply; payment continues at once.
        requestAccountInfo()
        // Subscription products go through payByType by signType; every other product is paid once
        // with execCommonPayTask.
        if (isSubscription(payTask.getVipProduct())) {
            payByType(payTask)
        } else {
            execCommonPayTask(payTask)
        }
    }

    /**
     * 按签约类型选择支付方式
     */
    private fun payByType(payTask: PayTask2) {
        val bean = payTask.getVipProduct()
        // signType 1 always starts a sign payment, and signType 2 is accepted only with ALI, where
        // it pays as a common task. Any other mix only shows a toast and never calls the task's
        // callback. For example, signType 2 with a non-ALI type ends at the toast.
        if (bean.signType == 1) {
            startSignPay(payTask)
        } else {
            if (bean.signType == 2 && payTask.getPayType() === PayType.ALI) {
                payAli(payTask)
            } else {
                ToastUtils.showShort(
                    "".encrypt()
                )
            }
        }
    }

    /**
     * 支付宝支付逻辑
     */
    private fun payAli(payTask: PayTask2) {
        execCommonPayTask(payTask)
    }

    /**
     * 是否可以支付的校验逻辑
     */
    private fun canPay(payTask: PayTask2): Boolean {
        return true
    }

    /**
     * 请求账户信息
     */
    private fun requestAccountInfo() {
        val params = JSONObject()
        params.put(
            "".encrypt(),
            "".encrypt()
        )
        params.put("".encrypt(), 1)
        RequestSender2().requestLoadF(
            params,
            object : ResultListener {
                override fun onSuccess(result: JSONObject?) {
                }

                override fun onFailure2(result: JSONObject?) {
                }
            }
        )
    }

    /**
     * 支付逻辑
     */
    private fun execCommonPayTask(payTask: PayTask2) {
        // isNeedSign is read now, so the failure branch uses the value from the start of this
        // attempt, even if the task changes later.
        val payCallback = payTask.getCallback()
        val bean = payTask.getVipProduct()
        val activity = payTask.getActivity()
        val payType = payTask.getPayType()
        val isNeedSign = payTask.isNeedSign()
        val payParams = createPayParams(payTask)
        // 埋点
        StatHelper.track2(
            "".encrypt(),
            StatHelper.buildProperties(
                "".encrypt(),
                "".encrypt(),
                "".encrypt(),
                "".encrypt(),
                privacyAgreed = UserConfigManager.getPrivacyAgreed(),
                execId = payTask.getPayItem()?.execId.orEmpty(),
                orderId = payTask.getOrderId(),
                payType = payType.des,
                goodsName = bean.showGoodsName.orEmpty(),
                extName = payTask.getPayItem()?.extName.orEmpty(),
                status = payTask.getStatus()
            )
        )
        // If getInnerBuy returns null the payment is skipped silently: only the start event above
        // is sent and no callback fires. Success goes to onCommonPaySuccess and errors go to
        // onSignResult.
        InnerBuyHelper.getInnerBuy()?.payWithParams(
            activity,
            payType.code,
            payParams,
            { result -> onCommonPaySuccess(payTask, payCallback, result) }
        ) { error -> onSignResult(isNeedSign, payTask, payCallback, error) }
    }

    /**
     * type is set to 1 both for common payments and for startSignPay.
     */
    private fun createPayParams(payTask: PayTask2) = FunctionInnerBuy.PayParams().apply {
        goodsId = payTask.getVipProduct().resolveGoodsId()
        type = 1
    }

    /**
     * When discountList is non-empty, the first entry's actualGoodsId wins; otherwise showGoodsId
     * is used. For example, discounts [A, B] give A's id, and a null or empty list gives
     * showGoodsId.
     */
    private fun VipProductBean.resolveGoodsId(): String {
        val list = discountList
        return if (list != null && list.size > 0) list[0].actualGoodsId else showGoodsId
    }

    private fun onCommonPaySuccess(
        payTask: PayTask2,
        payCallback: PayCallback?,
        result: FunctionInnerBuy.PayResult
    ) {
        StatHelper.track2(
            "".encrypt(),
            StatHelper.buildProperties(
                "".encrypt(),
                "".encrypt(),
                action = "".encrypt(),
                privacyAgreed = UserConfigManager.getPrivacyAgreed(),
                execId = payTask.getPayItem()?.execId.orEmpty(),
                orderId = payTask.getOrderId(),
                payType = payTask.getPayType().des,
                goodsName = payTask.getVipProduct().showGoodsName.orEmpty(),
                extName = payTask.getPayItem()?.extName.orEmpty(),
                status = payTask.getStatus()
            )
        )
        Tag.logWithTag("".encrypt() + result.message)
        // Reloads user info one second later through the main handler, which does not read the
        // what value.
        postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
        // The caller's onSuccess runs only when the user closes the success dialog, not when the
        // payment returns.
        showPaySuccessDialog(payTask) {
            payCallback?.onSuccess()
        }
    }

    private fun onPayResult(
        payTask: PayTask2,
        result: FunctionInnerBuy.PayResult
    ) {
        Tag.logWithTag("".encrypt() + result.message)
        // Shows no dialog and calls no callback here; the result is kept as a CheckTask, and
        // checkOrder4Ali treats its orderResult message as the order id.
        payTask.getHelper()?.setCheckTask(CheckTask(payTask, result))
    }

    private fun onSignResult(
        needSign: Boolean,
        payTask: PayTask2,
        payCallback: PayCallback?,
        error: ApiException
    ) {
        // With needSign set, close reports onFail(UNKNOWN), while retry clears needSign and runs
        // execCommonPayTask again. A second failure therefore takes the else branch with a toast
        // and onFail. Action values other than 0 and 1 do nothing.
        if (needSign) {
            showPayFailedDialog(payTask) {
                if (it == 0) {
                    payCallback?.onFail(PayFailScene.UNKNOWN)
                } else if (it == 1) {
                    payTask.setNeedSign(false)
                    execCommonPayTask(payTask)
                }
            }
        } else {
            ToastUtils.showShort("".encrypt() + error.message)
            payCallback?.onFail(PayFailScene.UNKNOWN)
        }
    }

    private fun logPayCallback(message: ApiException) {
        Tag.logWithTag("".encrypt())
    }

    /**
     * 开始签约支付
     */
    private fun startSignPay(payTask: PayTask2) {
        StatHelper.track2(
            "".encrypt(),
            StatHelper.buildProperties(
                "".encrypt(),
                "".encrypt(),
                "".encrypt(),
                "".encrypt(),
                privacyAgreed = UserConfigManager.getPrivacyAgreed(),
                execId = payTask.getPayItem()?.execId.orEmpty(),
                orderId = payTask.getOrderId(),
                goodsName = payTask.getVipProduct().showGoodsName.orEmpty(),
                extName = payTask.getPayItem()?.extName.orEmpty(),
                status = payTask.getStatus()
            )
        )
        // The task's callback is never invoked from this path; success only stores a CheckTask and
        // errors only log.
        InnerBuyHelper.getInnerBuy()?.signPay(
            createPayParams(payTask),
            { result -> onPayResult(payTask, result) }
        ) { error -> logPayCallback(error) }
    }

    fun isTargetAppInstalled(): Boolean {
        return AppUtils.isAppInstalled("".encrypt())
    }

    fun isSubscription(bean: VipProductBean): Boolean {
        // Compares commodityProperty with an encrypted constant; a null commodityProperty never
        // matches, so that product is treated as a one-off.
        return bean.commodityProperty == "".encrypt()
    }

    /**
     * 支付宝支付状态校验
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: CommonCallBack<Int, Int>?) {
        val payTask = task.payTask
        val orderId = task.orderResult.message
        // An empty or null order id returns before any request, and commonCallBack is not called
        // at all.
        if (TextUtils.isEmpty(orderId)) return
        val params = JSONObject()
        params.put("".encrypt(), orderId)
        RequestSender2().requestLoadD(
            params,
            object : ResultListener {
                override fun onSuccess(result: JSONObject?) {
                    // onSuccess(0) fires as soon as the request succeeds, before the status is
                    // read, so a caller can get onSuccess(0) followed by onFailure(0). A null
                    // result or bean stops after that first call.
                    commonCallBack?.onSuccess(0)
                    if (result == null) return
                    val bean = GsonUtils.fromJson(result.optString("".encrypt()), CheckOrderBean::class.java)
                    if (bean == null) return
                    // On a true checkStatus the stat event is sent and the dialog shown.
                    // onSuccess(200) waits for the dialog to close, while loadUserInfo runs at
                    // once without waiting for the dialog.
                    if (bean.checkStatus) {
                        StatHelper.track2(
                            "".encrypt(),
                            StatHelper.buildProperties(
                                "".encrypt(),
                                "".encrypt(),
                                action = "".encrypt(),
                                privacyAgreed = UserConfigManager.getPrivacyAgreed(),
                                execId = payTask.getPayItem()?.execId.orEmpty(),
                                orderId = payTask.getOrderId(),
                                goodsName = payTask.getVipProduct().showGoodsName.orEmpty(),
                                extName = payTask.getPayItem()?.extName.orEmpty(),
                                status = payTask.getStatus()
                            )
                        )
                        // 弹出支付成功弹窗
                        showPaySuccessDialog(payTask) {
                            commonCallBack?.onSuccess(200)
                        }
                        UserConfigManager.loadUserInfo()
                    } else {
                        commonCallBack?.onFailure(0)
                    }
                }

                override fun onFailure2(result: JSONObject?) {
                    // A failed request reports onFailure(0), the same code as a false checkStatus,
                    // so callers cannot tell the two apart.
                    commonCallBack?.onFailure(0)
                }
            }
        )
    }

    fun releaseHandler() {
        // A null token removes every pending message, cancelling any reload that
        // onCommonPaySuccess scheduled and has not yet run.
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    private fun showPaySuccessDialog(payTask: PayTask2, onClose: () -> Unit) {
        // The dialog cannot be dismissed by an outside touch; onClose runs only from the dialog's
        // close callback.
        PopupBuilder.Builder(payTask.getActivity()).dismissOnTouchOutside(false)
            .asCustom(PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.PaySuccessfulCallback {
                override fun close() {
                    onClose.invoke()
                }
            }))
            .show()
    }
}
