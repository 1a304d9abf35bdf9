/*
 * Inflates a custom layout once at construction and shows it as a long toast near the top of the
 * screen. The display is posted onto the top activity's UI thread, and setTextAndShow fills one
 * TextView in the layout before showing it.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils

class LayoutToast(context: Context, layoutId: Int) {

    private var layoutView: View? = null
    private var context: Context? = null

    //显示toast
    private fun showToast(layoutToast: LayoutToast) {
        var toast = Toast(layoutToast.context);
        toast.setGravity(Gravity.TOP, 0, 200); //距离顶部多少像素
        toast.duration = Toast.LENGTH_LONG;
        toast.view = layoutToast.layoutView;
        toast.show();
    }

    init {
        //创建toast
        val inflater: LayoutInflater = LayoutInflater.from(context)
        layoutView = inflater.inflate(layoutId, null); //Toast的布局
        this.context = context
    }

    fun setTextAndShow(text: String, viewId: Int) {
        // If viewId matches no TextView, the text is dropped but the toast still shows.
        layoutView?.findViewById<TextView>(viewId)?.text = text
	
		show()
    }
	
	
	fun show() {
        // The top activity supplies only the UI thread; the toast itself uses the context stored
        // at construction.
        ActivityUtils.getTopActivity().runOnUiThread {showToast(this) }
	}
}
