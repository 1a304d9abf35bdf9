/*
 * Holds a parsed ad-position configuration: a list of position items plus cache and enabled flags.
 * Each item can be turned into a PositionConfigHolder that wraps its config bean.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class AdConfigResponse {
    public static class AdPositionItem {
        public int adPositionType;

        public PositionConfigBean config;

        public List<String> tags;

        @Override
        public String toString() {
            return StringCrypto.decrypt("") + config
                    + StringCrypto.decrypt("") + adPositionType
                    + StringCrypto.decrypt("") + tags + StringCrypto.decrypt("");
        }

        public PositionConfigHolder toAdRequest(boolean enabled) {
            PositionConfigHolder request = new PositionConfigHolder();
            request.setConfig(config);
            // This writes the position type into the config bean itself, so the holder and this
            // item share the updated bean. A null config throws here, after setConfig has already
            // run.
            config.setAdPositionType(adPositionType);
            request.enabled = enabled;
            return request;
        }
    }

    public List<AdPositionItem> positions;

    public boolean fromCache;

    public boolean enabled;
}
