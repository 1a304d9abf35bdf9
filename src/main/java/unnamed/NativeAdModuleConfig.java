package unnamed;

import android.app.Activity;

/**
 * {@link NativeAdModule} as ClassPairRegistry registers it: the pages go through AppFeedbackHelper like the
 * other mine-screen rows; the service page carries the device id (sendDeviceIdInfo), the agreement page the
 * app's brand and channel (sendVersionInfo), the two AppFeedbackHelper pages no screen opens itself.
 */
public class NativeAdModuleConfig implements NativeAdModule {

    @Override
    public void showService(Activity activity) {
        AppFeedbackHelper.sendDeviceIdInfo(activity);
    }

    @Override
    public void showAgreement(Activity activity) {
        AppFeedbackHelper.sendVersionInfo(activity);
    }
}
