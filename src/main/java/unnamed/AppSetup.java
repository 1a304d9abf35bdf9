package unnamed;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * First step of the SDK's start (AppCore.init/preInit): readies the SDK's store before anything reads
 * it (ConfigSyncManager.loadFromPrefs comes next) and notes the SDK key in the log.
 */
public final class AppSetup {

    private static final String TAG = StringCrypto.decrypt("");

    private AppSetup() {
    }

    public static void setup(Application application, String sdkKey) {
        MMKV.initialize(application);
        Logger3.info(TAG, StringCrypto.decrypt("") + sdkKey);
    }
}
