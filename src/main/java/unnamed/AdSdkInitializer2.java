/*
 * Sets up the Kuaishou ad SDK (KsAdSDK) as one ad backend for the AdRequest2 base. initSdk takes
 * the app id from AdConfig4 or, failing that, from the placement id list. It builds an SdkConfig
 * whose KsCustomController decides which device data the SDK may collect and supplies identifiers
 * from DeviceInfo2 and AppCore. It then calls init, start and reportInit in that order.
 * setPersonalRecommend keeps the base class and the SDK on the same personalisation flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手SDK广告初始化
 */
public class AdSdkInitializer2 extends AdRequest2 {

    /**
     * Accepts only types 1 and 2; for example 3 or 0 gives false.
     */
    @Override
    public boolean isValidType(int type) {
        // The start time feeds the elapsed check before the return, which prints only when the
        // difference exceeds the fixed constant.
        long b = System.currentTimeMillis();
        {
            boolean ret = type == 1
                    || type == 2;
            {
                long e =System.currentTimeMillis()-b;
                if (e > 1744881076960l) {
                    System.out.println(""+e);
                }
            }
            return ret;
        }
    }

    /**
     * Returns a fixed string from StringDecoder rather than asking the SDK at run time.
     */
    @Override
    public String getSdkVersion() {
        long b = System.currentTimeMillis();
        {
            String ret = StringDecoder.decode("");
            {
                long e =System.currentTimeMillis()-b;
                if (e > 1744881076960l) {
                    System.out.println(""+e);
                }
            }
            return ret;
        }
    }

    @Override
    public void initSdk(Context context, AdConfig4 adConfig) {
        long b = System.currentTimeMillis();
        {
            // Used only as the lookup key for fallback app ids when the config has none.
            String platformKey = StringDecoder.decode("");
            String appId = adConfig.getAppId();
            String key = adConfig.getAppKey();
            String webKey = adConfig.getAppSecret();
            // TextUtils.isEmpty treats null and "" alike. The first entry of the placement list is
            // taken, and a null or empty list leaves appId empty.
            if (TextUtils.isEmpty(appId)) {
                List<String> ids = adConfig.getAppIdsForPlacement(platformKey);
                if (ids != null && ids.size() > 0) {
                    appId = ids.get(0);
                }
            }
            // Re-checked after the fallback. If it is still empty, the method logs and returns
            // before init, start or reportInit, so the SDK stays uninitialised.
            if (TextUtils.isEmpty(appId)) {
                Logger3.error(null, StringDecoder.decode(""));
                {
                    long e =System.currentTimeMillis()-b;
                    if (e > 1744881076960l) {
                        System.out.println(""+e);
                    }
                }
                return;
            }
            // Null app key and web key become "" before reaching the builder. App name and debug
            // flag pass straight from adConfig, and notifications are always on.
            com.kwad.sdk.api.KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .appName(adConfig.getAppName())
                    .showNotification(true)
                    .debug(adConfig.isDebug())
                    .appKey(key == null ? "" : key)
                    .appWebKey(webKey == null ? "" : webKey)
                    .customController(new KsCustomController() {

                        // Always false, so the SDK is refused the installed-package list.
                        @Override
                        public boolean canReadInstalledPackages() {
                            long b = System.currentTimeMillis();
                            {
                                boolean ret =  false;
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Location access is the inverse of AppCore.isEnabledFeature(): true when
                        // that feature is off. The decision is logged on each call.
                        @Override
                        public boolean canReadLocation() {
                            long b = System.currentTimeMillis();
                            {
                                boolean ret =  !AppCore.isEnabledFeature();
                                Logger3.info(null, StringDecoder.decode("") + ret);
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Same rule and logging as canReadLocation, applied to network state.
                        @Override
                        public boolean canUseNetworkState() {
                            long b = System.currentTimeMillis();
                            {
                                boolean ret =  !AppCore.isEnabledFeature();
                                Logger3.info(null, StringDecoder.decode("") + ret);
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // The SDK may not read the OAID itself. getOaid below hands it the value
                        // from AppCore's core settings instead.
                        @Override
                        public boolean canUseOaid() {
                            long b = System.currentTimeMillis();
                            {
                                boolean ret =  false;
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Phone-state access is refused, and the IMEI comes from getImei below
                        // instead.
                        @Override
                        public boolean canUsePhoneState() {
                            long b = System.currentTimeMillis();
                            {
                                boolean ret =  false;
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Uses the context captured from initSdk. It returns whatever
                        // DeviceInfo2.getDeviceId gives, with no null handling here.
                        @Override
                        public String getAndroidId() {
                            long b = System.currentTimeMillis();
                            {
                                String ret =  DeviceInfo2.getDeviceId(context);
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Supplied from DeviceInfo2 even though canUsePhoneState returns false.
                        @Override
                        public String getImei() {
                            long b = System.currentTimeMillis();
                            {
                                String ret =  DeviceInfo2.getImei(context);
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }

                        // Read on each call from AppCore.getCoreSettings(), so a later change to
                        // the stored OAID is what the SDK sees.
                        @Override
                        public String getOaid() {
                            long b = System.currentTimeMillis();
                            {
                                String ret =  AppCore.getCoreSettings().getOaid();
                                {
                                    long e =System.currentTimeMillis()-b;
                                    if (e > 1744881076960l) {
                                        System.out.println(""+e);
                                    }
                                }
                                return ret;
                            }
                        }
                    })
                    .build());
            // start runs only after init has returned. reportInit comes last, so it is reached
            // only on the path where an app id was found.
            com.kwad.sdk.api.KsAdSDK.start();
            reportInit();
        }
        {
            long e =System.currentTimeMillis()-b;
            if (e > 1744881076960l) {
                System.out.println(""+e);
            }
        }
    }

    /**
     * Reports no optional feature for any input value.
     */
    @Override
    public boolean supportsFeature(int feature) {
        long b = System.currentTimeMillis();
        {
            boolean ret = false;
            {
                long e =System.currentTimeMillis()-b;
                if (e > 1744881076960l) {
                    System.out.println(""+e);
                }
            }
            return ret;
        }
    }

    /**
     * The base class is updated first, then the same flag goes to KsAdSDK, so both always hold the
     * value from the latest call.
     */
    @Override
    public void setPersonalRecommend(boolean personalAdSwitchOpen) {
        long b = System.currentTimeMillis();
        {
            super.setPersonalRecommend(personalAdSwitchOpen);
            com.kwad.sdk.api.KsAdSDK.setPersonalRecommend(personalAdSwitchOpen);
        }
        {
            long e =System.currentTimeMillis()-b;
            if (e > 1744881076960l) {
                System.out.println(""+e);
            }
        }
    }
}
