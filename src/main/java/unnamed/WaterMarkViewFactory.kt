package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

object WaterMarkViewFactory {
    @JvmField
    val TAG: String = j33.曓嚫曓嚫曓("")


    @JvmField
    val DEFAULT_TAG: String = j33.曓嚫曓嚫曓("")


    fun createWaterMarkView(context: Context, waterMarkViewBean: WaterMarkViewBean): BaseWaterMarkView {
        return when (waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(context = context, waterMarkViewBean = waterMarkViewBean)
            }

            else -> {
                Logger.dt(j33.曓嚫曓嚫曓("") + waterMarkViewBean.waterMarkType)
                RecordWaterView(context = context, waterMarkViewBean = waterMarkViewBean)
            }
        }
    }
}
