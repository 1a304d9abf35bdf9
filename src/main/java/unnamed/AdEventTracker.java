package unnamed;

import android.content.Context;

/**
 * Tracks the plays of the video ads (reward and full screen video loaders): a show, with the tag of the
 * position that showed it, and the completion of that play. The events go out through EventTracker.
 */
public final class AdEventTracker {

    private static volatile AdEventTracker instance;

    private final EventTracker eventTracker;
    // tag of the position whose video was shown last; its completion is reported under it
    private String showingTag = "";

    private AdEventTracker(Context context) {
        this.eventTracker = EventTracker.getInstance(context);
    }

    public static AdEventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) {
                    instance = new AdEventTracker(context);
                }
            }
        }
        return instance;
    }

    public void trackShow(String tag) {
        showingTag = tag != null ? tag : "";
        eventTracker.trackKeyValue(StringCrypto.decrypt(""), showingTag);
    }

    public void trackComplete() {
        eventTracker.trackKeyValue(StringCrypto.decrypt(""), showingTag);
    }
}
