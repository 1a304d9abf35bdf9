/*
 * A sticker item that hosts a watermark view built from its WaterMarkViewBean and sizes itself to
 * that view's measurement.
 */
package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

class WaterMarkStickerView(private val context: Context, val viewBean: WaterMarkViewBean) : WaterMarkBaseItem(
    context, StringCrypto.decrypt("")
) {

    var contentView: BaseWaterMarkView? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Each access builds a new view through the factory and replaces contentView, so read
     * contentView afterwards rather than calling this twice.
     */
    override val createView: View
        get() {
            contentView = WaterMarkViewFactory.createWaterMarkView(context, viewBean)
            return contentView!!
        }

    fun updateLayout() {
        // Posting defers resizing until after the pending layout, when measured sizes exist;
        // nothing happens if createView has not run, since contentView is then null.
        contentView?.post(Runnable {
            Companion.adjustLayoutSize(
                this@WaterMarkStickerView
            )
        })
    }

    companion object {
        // 按内容视图测量后的尺寸更新布局
        private fun adjustLayoutSize(item: WaterMarkStickerView) {
            item.setContentHeight(item.contentView!!.viewContent.getMeasuredHeight())
            item.getMarginLayoutParams().width = item.contentView!!.viewContent.getMeasuredWidth()
            item.getMarginLayoutParams().height = item.getViewHeight().toInt()
            item.refreshView()
        }
    }
}
