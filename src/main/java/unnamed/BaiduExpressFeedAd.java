/*
 * Feed-placement variant of the Baidu express ad that passes its constructor arguments and the
 * show call straight to BaiduExpressAd, adding only a wall-clock timing of showAd around the
 * parent call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class BaiduExpressFeedAd extends BaiduExpressAd {

    public BaiduExpressFeedAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdConfig3 adConfig, String logTag) {
        super(context, request, item, callback, adConfig, logTag);
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        super.showAd(activity);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881063658L) {
            System.out.println(l + "ms)");
        }
    }
}
