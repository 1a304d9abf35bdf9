package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's ad manager. AppCore registers it for the activities' lifecycle (initModules): the ad
 * sources are handed each activity that comes to the front (AppCore.notifyListeners), once the SDK runs.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private static final AdManager INSTANCE = new AdManager();

    protected AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // reward video shows the loaders registered before showing (key of the show -> its tags), and the last one
    private final Map<String, List<String>> pendingShows = new HashMap<>();
    private String currentKey;
    private List<String> currentTags;

    // registers a reward video show before the SDK is asked to show it
    public synchronized void recordAd(String key, List<String> tags) {
        currentTags = tags != null ? new ArrayList<>(tags) : new ArrayList<>();
        pendingShows.put(key, currentTags);
        currentKey = key;
    }

    // takes a show off the register when the SDK reports it (or its failure); true when it had been registered
    public synchronized boolean discardAd(String key) {
        return key != null && pendingShows.remove(key) != null;
    }

    // key of the last registered show (stamped on the click and close reports)
    public synchronized String getCurrentKey() {
        return currentKey;
    }

    // the last registered show (taken off the register or not) carries the tag and the record's value is set
    public synchronized boolean checkRecord(String tag, String value) {
        return currentTags != null && currentTags.contains(tag) && !TextUtils.isEmpty(value);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (AppCore.isInitialized()) {
            AppCore.notifyListeners(activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

}
