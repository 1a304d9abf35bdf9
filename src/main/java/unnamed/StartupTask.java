package unnamed;

/**
 * The SDK's first-start bookkeeping (AppCore.initModules): when no first launch is noted yet, notes
 * it now (CacheStore notes the first launch's time beside the saved name).
 */
public class StartupTask implements Runnable {

    @Override
    public void run() {
        if (CacheStore.getFirstLaunchTime() == 0) {
            CacheStore.saveName(CacheStore.getName());
        }
    }
}
