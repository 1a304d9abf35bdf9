package unnamed

/** 图片转 base64 的结果 */
interface Base64Callback {
    fun onSuccess(base64String: String)

    fun onFailed()
}
