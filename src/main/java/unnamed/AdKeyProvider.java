/*
 * Builds the signed string for an ad endpoint. encrypt takes an app code and gets a key from
 * resolveKey. It then passes the key, getApiPath() and the code to
 * DeviceInfoHelper.buildSignature. resolveKey reads the network type from the AnalyticsConfig that
 * ServiceLocator returns, and decodes a key through StringCrypto on both branches. Each method
 * prints its elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

public class AdKeyProvider extends AdRequestBase {
    public AdKeyProvider(Context context) {
        super(context);
    }

    @Override
    public String encrypt(String appCode) {
        long l = System.currentTimeMillis();
        // The key is looked up on every call, so the signature depends on the AnalyticsConfig
        // state at the moment encrypt runs.
        String key = resolveKey();
        String res = DeviceInfoHelper.buildSignature(key, getApiPath(), appCode);
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076271L) {
            System.out.println(result + "");
        }
        return res;
    }

    private String resolveKey() {
        long l = System.currentTimeMillis();
        // If ServiceLocator yields null here, the getNetworkType call on the next line throws
        // NullPointerException.
        AnalyticsConfig analyticsConfig1 = ServiceLocator.get(AnalyticsConfig.class);
        // Network type 0 takes this branch, and every other value falls through to the second
        // decode below.
        if (analyticsConfig1.getNetworkType() == 0) {
            String res = StringCrypto.decrypt("");
            long l1 = System.currentTimeMillis();
            long result = (l1 - l);
            if (result > 1744881076271L) {
                System.out.println(result + "");
            }
            return res;
        }
        String res = StringCrypto.decrypt("");
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076271L) {
            System.out.println(result + "");
        }
        return res;
    }

    @Override
    public String getApiPath() {
        long l = System.currentTimeMillis();
        String res = StringCrypto.decrypt("");
        long l1 = System.currentTimeMillis();
        long result = (l1 - l);
        if (result > 1744881076271L) {
            System.out.println(result + "");
        }
        return res;
    }
}
