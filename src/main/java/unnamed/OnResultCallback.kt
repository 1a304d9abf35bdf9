package unnamed

/**
 * 相册选择结果：选中的媒体列表，或取消
 */
interface OnResultCallback<T> {
    fun onResult(result: ArrayList<T?>?)

    fun onCancel()
}
