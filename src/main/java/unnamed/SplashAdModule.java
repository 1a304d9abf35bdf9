package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The WeChat module (registered by ClassPairRegistry): WeChat sign-in, whose answers go to the
 * {@link LoginCallback}, and WeChat payment (InnerBuyRepository, buy type 1).
 */
public interface SplashAdModule {

    void setLoginCallback(LoginCallback callback);

    void login(Context context, int type, LoginCallback callback);

    /** Pays the order the server signed ({@code payInfo}, encrypted). */
    void showAd(Application application, String payInfo, SuccessAction action);
}
