package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 占位加载器：广告位配置的平台没有适配器（FallbackAdapter），或适配器没有该广告类型的加载器时，
 * AdPositionLoader 用它记下这一项（上报 501/502）；它不能加载，加载即失败。
 */
public class FallbackLoader extends AdLoader {

    public FallbackLoader(Context context, AdRequest2 adSource, PositionConfigBean.PositionConfigItem positionItem,
                          AdCallback3 callback, AdConfig3 adConfig, String adPositionId) {
        super(context, adSource, positionItem, callback, adConfig, adPositionId);
    }

    @Override
    public void loadAd() {
        onLoadFailed(StringCrypto.decrypt("") + platform);
    }
}
