/*
 * Chooses and runs the step that stores a finished ad loader into one of four loader stores, based
 * on which cache flag the loader reports. createTask returns one of four AdTask types, and each
 * task reads its key from the AdPositionManager it was built with. When a task executes, it logs
 * the loader, records the store's description of that key on the event record, reports the event
 * with code 3, stores the loader, and then records the description again. Each store is obtained
 * from LoaderManager.ConfigHolder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdTaskFactory {

    /**
     * 根据加载器的类型，创建对应的缓存任务
     *
     * @return 缓存任务
     */
    public static AdTask createTask(@NonNull AdLoader adLoader,
                                    AdPositionManager request,
                                    String logTag) {
        long startTime = System.currentTimeMillis();
        AdTask adTask;
        // The checks run in a fixed order. A loader that reports both the registry flag and the
        // first-config flag gets a Type1Task, because the registry flag is checked first.
        if (adLoader.usesRegistryCache()) {
            adTask = new Type1Task(request, logTag);
        } else if (adLoader.usesFirstConfigCache()) {
            adTask = new Type2Task(request, logTag);
        } else if (adLoader.usesFourthConfigCache()) {
            adTask = new Type3Task(request, logTag);
        } else {
            // Loaders that report none of the three flags fall through to Type4Task.
            adTask = new Type4Task(request, logTag);
        }


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076041L) {
            System.out.println(elapsed + "");
        }
        return adTask;
    }

    /**
     * Uses the key from getTag and stores the loader in the ThirdConfig provider through
     * addFallbackLoader.
     */
    public static final class Type4Task implements AdTask {
        private final AdPositionManager request;
        private final String tag;

        public Type4Task(AdPositionManager request, String tag) {
            this.request = request;
            this.tag = tag;
        }

        @Override
        public void execute(ProductRecord eventRecord, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String key = request.getTag();
            Logger3.info(tag, StringCipher.decrypt("")
                    + adLoader.getSourceName()
                    + StringCipher.decrypt("")
                    + adLoader.getSourceId()
                    + StringCipher.decrypt("")
                    + key);
            LoaderProvider loaderProvider = LoaderManager.ConfigHolder.getThirdConfig();
            // When the report is made, the record holds the description from before the loader is
            // stored. The later setNickname replaces it with the description afterward.
            eventRecord.setNickname(loaderProvider.describeKey(key));

            EventReporter2.reportAdSimpleInfo(
                    eventRecord,
                    key,
                    3,
                    adLoader.getSourceId()
            );

            // The loader is stored only after reporting, so the report is sent before the store
            // changes.
            loaderProvider.addFallbackLoader(key, adLoader);

            eventRecord.setNickname(loaderProvider.describeKey(key));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Uses the key from describeFlags and stores the loader through putLoader on FirstConfig, the
     * interface AdLoaderCache implements.
     */
    public static final class Type2Task implements AdTask {
        private final AdPositionManager request;
        private final String tag;

        public Type2Task(AdPositionManager request, String tag) {
            this.request = request;
            this.tag = tag;
        }

        @Override
        public void execute(ProductRecord eventRecord, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String key = request.describeFlags();
            Logger3.info(tag, StringCipher.decrypt("")
                    + adLoader.getSourceName()
                    + StringCipher.decrypt("")
                    + adLoader.getSourceId()
                    + StringCipher.decrypt("")
                    + key);
            FirstConfig loaderProvider = LoaderManager.ConfigHolder.getFirstConfig();
            eventRecord.setNickname(loaderProvider.describeKey(key));

            EventReporter2.reportAdSimpleInfo(
                    eventRecord,
                    key,
                    3,
                    adLoader.getSourceId()
            );

            // Storing happens between the two setNickname calls, so the final nickname reflects
            // the store after putLoader.
            loaderProvider.putLoader(key, adLoader);

            eventRecord.setNickname(loaderProvider.describeKey(key));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Uses the key from getFlagsString and stores the loader through releaseLoader on the
     * FourthConfig provider.
     */
    public static final class Type3Task implements AdTask {
        private final String tag;
        private final AdPositionManager request;

        public Type3Task(AdPositionManager request, String tag) {
            this.tag = tag;
            this.request = request;
        }

        @Override
        public void execute(ProductRecord eventRecord, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String key = request.getFlagsString();
            Logger3.info(tag, StringCipher.decrypt("")
                    + adLoader.getSourceName()
                    + StringCipher.decrypt("")
                    + adLoader.getSourceId()
                    + StringCipher.decrypt("")
                    + key);
            FourthConfig adNormalLoaderManager = LoaderManager.ConfigHolder.getFourthConfig();
            eventRecord.setNickname(adNormalLoaderManager.describeKey(key));

            EventReporter2.reportAdSimpleInfo(
                    eventRecord,
                    key,
                    3,
                    adLoader.getSourceId()
            );

            // Runs after reporting, and the following describeKey call captures the store's state
            // after the loader was handed over.
            adNormalLoaderManager.releaseLoader(key, adLoader);

            eventRecord.setNickname(adNormalLoaderManager.describeKey(key));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076039L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Uses the key from getFlagsText and stores the loader through registerLoader on the
     * AdLoaderRegistryApi from getSecondConfig.
     */
    public static final class Type1Task implements AdTask {
        private final String tag;
        private final AdPositionManager request;

        public Type1Task(AdPositionManager request, String tag) {
            this.tag = tag;
            this.request = request;
        }

        @Override
        public void execute(ProductRecord eventRecord, AdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            String key = request.getFlagsText();
            Logger3.info(tag, StringCipher.decrypt("")
                    + adLoader.getSourceName()
                    + StringCipher.decrypt("")
                    + adLoader.getSourceId()
                    + StringCipher.decrypt("")
                    + key);
            AdLoaderRegistryApi loaderProvider = LoaderManager.ConfigHolder.getSecondConfig();
            eventRecord.setNickname(loaderProvider.describeKey(key));

            EventReporter2.reportAdSimpleInfo(
                    eventRecord,
                    key,
                    3,
                    adLoader.getSourceId()
            );

            // The event is reported before registration, and the nickname is refreshed afterward
            // to describe the key after registration.
            loaderProvider.registerLoader(key, adLoader);

            eventRecord.setNickname(loaderProvider.describeKey(key));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076040L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
