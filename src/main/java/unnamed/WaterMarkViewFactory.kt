/*
 * Builds the watermark view for a WaterMarkViewBean. TAG and DEFAULT_TAG hold decrypted strings,
 * set when the object is first used. The factory reads only the bean's watermark type to decide
 * what to build.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.bean.WaterMarkType
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView
import com.brimelor.base.view.stickerview.watermark.RecordWaterView

object WaterMarkViewFactory {
    @JvmField
    val TAG: String = StringCrypto.decrypt("")


    @JvmField
    val DEFAULT_TAG: String = StringCrypto.decrypt("")


    fun createWaterMarkView(context: Context, waterMarkViewBean: WaterMarkViewBean): BaseWaterMarkView {
        return when (waterMarkViewBean.waterMarkType) {
            WaterMarkType.BABY_GROWTH_RECORD_TYPE -> {
                RecordWaterView(context = context, waterMarkViewBean = waterMarkViewBean)
            }

            else -> {
                // An unrecognized type is logged along with its value. It still falls back to the
                // same RecordWaterView that the growth-record type gets, so callers always receive
                // a view.
                Logger.dt(StringCrypto.decrypt("") + waterMarkViewBean.waterMarkType)
                RecordWaterView(context = context, waterMarkViewBean = waterMarkViewBean)
            }
        }
    }
}
