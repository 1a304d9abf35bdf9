package unnamed;

import android.content.Context;

/**
 * The message service AppCore.getAdService() hands out (the module registered as TertiaryAdModule): the
 * unread-message dot and the message page the app's "mine" page shows.
 */
public interface AdService {

    void observeMessageDot(MessageDotCallback callback);

    void openMessage(Context context);

    interface MessageDotCallback {
        void onResult(Boolean hasUnread);
    }
}
