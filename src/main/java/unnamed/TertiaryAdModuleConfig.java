package unnamed;

import android.content.Context;

/**
 * The message service ClassPairRegistry registers as {@link TertiaryAdModule} (AppCore.getAdService()): the
 * message page is a web page of the SDK (its address kept hidden), opened through SdkInitializer; the app
 * keeps no messages of its own, so the unread dot answers that nothing is unread.
 */
public class TertiaryAdModuleConfig implements TertiaryAdModule {

    private static final String MESSAGE_PAGE = StringCrypto.decrypt("");

    @Override
    public void observeMessageDot(MessageDotCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void openMessage(Context context) {
        SdkInitializer.openWebPage(context, MESSAGE_PAGE);
    }
}
