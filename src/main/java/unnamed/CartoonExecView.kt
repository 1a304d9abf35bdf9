package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon screen as its presenter sees it: a style's result (or the original), an error, the list. */
interface CartoonExecView {
    fun onExecResult(bean: CartoonChangeBean, position: Int, success: Boolean)

    fun onExecError(code: Int)

    fun showList(list: ArrayList<CartoonChangeBean>)
}
