package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The Alipay module (AlipayAuthManager, registered by ClassPairRegistry): sign-in, payment and opening
 * Alipay pages. AppCore and InnerBuyRepository call the same three under other names, joined here:
 * openInterstitial is {@link #login}, showInteraction is {@link #pay}, saveAccount is {@link #openUrl}.
 */
public interface PrimaryAdModule extends ApplicationHolder {

    void login(Activity activity, boolean skipUserInfo, AuthCallback callback);

    void pay(Activity activity, String orderInfo, String userId, FailureAction failureAction);

    void openUrl(Context context, String url);

    default void openInterstitial(Activity activity, boolean skipUserInfo, InterstitialCallback callback) {
        login(activity, skipUserInfo, callback);
    }

    default void showInteraction(Activity activity, String orderInfo, String userId, FailureAction failureAction) {
        pay(activity, orderInfo, userId, failureAction);
    }

    default void saveAccount(Application application, String url) {
        openUrl(application, url);
    }
}
