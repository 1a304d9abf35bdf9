package unnamed

/**
 * 弹窗结果回调：确认或关闭
 */
interface DialogCallback {
    fun onConfirm() {}

    fun close() {}

    /** 开通会员成功，即确认 */
    fun onGrantSuccess() = onConfirm()
}
