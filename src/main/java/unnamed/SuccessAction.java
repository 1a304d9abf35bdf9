package unnamed;

/** The outcome of a WeChat payment (SplashAdModule.showAd): paid, or failed with WeChat's error code. */
public interface SuccessAction {

    void onSuccess();

    void onFailure(int code, String message);
}
