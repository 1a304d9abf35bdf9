/*
 * Builds the ad loader for one ad position. It reads the ad source from the request and the ad
 * type from the position config, and logs both under a tag that embeds the position id. It hands
 * creation to AdLoaderFactory3 only when the source matches one name. Any other source is logged
 * as an error and returns null, so callers must accept a null loader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderCreator implements AdLoaderFactory2 {

    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public AdLoader createLoader(final Context context, final AdRequest2 adData,
                                  final PositionConfigBean.PositionConfigItem configItem,
                                  final AdCallback3 periodCallback,
                                  final AdConfig3 callbackHolder,
                                  final String positionId) {

        long currentTimeMillisSw = System.currentTimeMillis();
        // A null request gives an empty source and a null config gives type -1, so the logging and
        // the comparison below need no null checks of their own.
        String adSourceType = adData != null ? adData.getAdSource() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;
        String tag = StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt("");
        Logger2.info(tag, StringDecryptor.decrypt("") + adSourceType + StringDecryptor.decrypt("") + adType);

        // Case is ignored in this match; every other source skips the factory.
        if (adSourceType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

            AdLoader loader = AdLoaderFactory3.createLoader(context,
                    adData, configItem, periodCallback, callbackHolder, positionId);
            // A null loader from the factory is only logged as a warning and is still returned to
            // the caller.
            if (loader != null) {
                Logger2.info(tag, StringDecryptor.decrypt("") + loader.getClass().getSimpleName());
            } else {
                Logger2.warn(tag, StringDecryptor.decrypt("") + adType + StringDecryptor.decrypt(""));
            }
            long currentTimeMillisEs = System.currentTimeMillis();
            if ((currentTimeMillisEs - currentTimeMillisSw) > 1744881074767L) {
                System.out.println((currentTimeMillisEs - currentTimeMillisSw) + "");
            }
            return loader;
        } else {
            Logger2.error(tag, StringDecryptor.decrypt("") + adSourceType + StringDecryptor.decrypt(""));
            long currentTimeMillisEs = System.currentTimeMillis();
            if ((currentTimeMillisEs - currentTimeMillisSw) > 1744881074767L) {
                System.out.println((currentTimeMillisEs - currentTimeMillisSw) + "");
            }
            return null;
        }

    }
}
