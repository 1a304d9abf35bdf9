/*
 * Loader that always fails: loadAd reports a load failure that names the position, source id and
 * platform, then calls loadNext so the chain inherited from AdLoader moves on. The constructor
 * accepts a null request by substituting an EmptyAdSourceInfo, so the adParams field starts out
 * non-null. getAdSourceType always reports ERROR, and onActivityResumed does no work beyond its
 * timing check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

public class PlatformAdLoader extends AdLoader {

    public AdRequest2 adParams;
    public String sourceId;
    public String adPlatform;

    public PlatformAdLoader(Context context,
                            AdRequest2 adParams,
                            PositionConfigBean.PositionConfigItem positionItem,
                            AdCallback3 adCallback,
                            AdConfig3 adScene,
                            String adPositionId) {
        super(context, adParams, positionItem, adCallback, adScene, adPositionId);
        // sourceId falls back to an empty string when adParams is null; positionItem has no such
        // guard and must not be null.
        sourceId = adParams != null ? adParams.getSourceId() : "";
        adPlatform = positionItem.getAdPlatform();
        this.adParams = adParams != null ? adParams : new EmptyAdSourceInfo();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076006L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        Logger3.info(null, StringCrypto.decrypt("") + adPositionId);
        // The failure is reported before loadNext, so it is recorded before the next loader is
        // tried.
        onLoadFailed(StringCrypto.decrypt("") + adPositionId + StringCrypto.decrypt("") + sourceId + StringCrypto.decrypt("") + adPlatform + StringCrypto.decrypt(""));
        loadNext();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076006L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public AdRequest2 getAdParams() {
        long startTime = System.currentTimeMillis();
        AdRequest2 result = adParams;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076006L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Fixed value whatever request or platform this loader was built with.
        AdSourceType result = AdSourceType.ERROR;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881076006L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }
}
