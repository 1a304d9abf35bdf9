package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
