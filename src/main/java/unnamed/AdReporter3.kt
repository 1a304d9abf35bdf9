package unnamed

import android.app.Activity
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.talratra.guang.R

/**
 * 广告请求与耗时任务期间盖在当前页面上的加载框：请求/开始时显示（可带文字），
 * 拿到结果、关闭、出错或任务结束时收起。全局只有一个。
 */
object AdReporter3 {

    private var dialog: LoadingDialog? = null

    // The same loading box under the form the dialogs call it by
    val instance: AdReporter3
        get() = this

    fun show(text: String = "") {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val current = dialog
        if (current != null && current.isShowing && current.activity === activity) {
            setText(current, text)
            return
        }
        dismiss()
        val loading = LoadingDialog(activity, R.layout.dialog_loading)
        loading.setCancelable(false)
        loading.show()
        setText(loading, text)
        dialog = loading
    }

    private fun setText(loading: LoadingDialog, text: String) {
        if (text.isNotEmpty()) {
            loading.contentView?.findViewById<TextView>(R.id.tvInfo)?.text = text
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    // ---- 显示的别名 ----

    fun showLoading(text: String = "") = show(text)

    fun begin(text: String) = show(text)

    // 请求广告前
    fun reportRequest() = show()

    fun reportLoad() = show()

    fun preload() = show()

    // ---- 收起的别名 ----

    fun hide() = dismiss()

    fun hideLoading() = dismiss()

    fun dismissLoading() = dismiss()

    fun end() = dismiss()

    fun onTaskEnd() = dismiss()

    // 广告有了结果（展示、失败或超时）
    fun report() = dismiss()

    fun reportResult() = dismiss()

    fun reportClose() = dismiss()

    fun reportShow() = dismiss()

    fun reportReward() = dismiss()
}
