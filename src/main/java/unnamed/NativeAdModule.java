package unnamed;

import android.app.Activity;

/**
 * The module ClassPairRegistry registers with NativeAdModuleConfig: the service and agreement pages the
 * mine screens open (AiXuanXiuXiuMineActivity).
 */
public interface NativeAdModule {

    void showService(Activity activity);

    void showAgreement(Activity activity);
}
