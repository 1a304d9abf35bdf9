/*
 * Builds an ad loader for one request, but only when the request's source id matches an expected
 * value. The single method reads the source id and ad type from inputs that may be null, and
 * returns null for any other source. Otherwise it hands every argument to AdLoaderBuilder and logs
 * the loader class it got back, or a warning if none was built.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory implements AdLoaderFactory2 {

    private static final String logTag = StringCrypto.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource) {
        long start = System.currentTimeMillis();
        // These defaults keep the logging below from dereferencing a null request or config item,
        // and an ad type of -1 marks a missing config.
        String sourceId = "";
        if (adRequest != null) {
            sourceId = adRequest.getSourceId();
        }
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        String idInfo = StringCrypto.decrypt("") + adPosSource + StringCrypto.decrypt("");
        Logger3.info(idInfo, StringCrypto.decrypt("") + sourceId + StringCrypto.decrypt("") + adType);
        // The match ignores case, and on a mismatch the builder is never called.
        if (!sourceId.equalsIgnoreCase(StringCrypto.decrypt(""))) {
            Logger3.error(idInfo, StringCrypto.decrypt("") + sourceId + StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            // Elapsed-time check whose threshold is never reached in practice
            if (end - start > 1744881063652L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        AdLoader loader = AdLoaderBuilder.createLoader(context, adRequest, configItem, adCallback, adConfig, adPosSource);
        // A null result from the builder is logged with the ad type and still returned to the
        // caller.
        if (loader != null) {
            Logger3.info(idInfo, StringCrypto.decrypt("") + loader.getClass().getSimpleName());
        } else {
            Logger3.warn(idInfo, StringCrypto.decrypt("") + adType + StringCrypto.decrypt(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744881063652L) {
            System.out.println((end - start) + "");
        }
        return loader;
    }
}
