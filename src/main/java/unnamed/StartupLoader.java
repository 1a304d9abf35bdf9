package unnamed;

import android.content.Context;

/**
 * Loads what the SDK preloads at start when its config asks for it (AppCore.scheduleTask): the ads,
 * off the main thread, then tells the caller on the main thread.
 */
public final class StartupLoader {

    private static volatile StartupLoader instance;

    private StartupLoader() {
    }

    public static StartupLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (StartupLoader.class) {
                if (instance == null) {
                    instance = new StartupLoader();
                }
            }
        }
        return instance;
    }

    public void load(Context context, Runnable onLoaded) {
        ThreadUtils2.postToBackground(() -> {
            AdPreloader.getInstance().startPreloading();
            if (onLoaded != null) {
                ThreadUtils2.runOnMain(onLoaded);
            }
        });
    }
}
