package unnamed;

import android.app.Application;

/**
 * Notes the start of the app (AppCore.init): this launch's time, which the device report sends.
 */
public final class AppStarter {

    private AppStarter() {
    }

    public static void start(Application application) {
        CacheStore.saveLastLaunchTime(System.currentTimeMillis());
    }
}
