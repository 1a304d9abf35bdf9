package unnamed;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdReporter {
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");

    private boolean autoShow;
    private String currentKey;
    private static final int BUFFER_SIZE = 256;

    private static final int FLAG_READY = 1;
    private static final int BATCH_SIZE = 4;
    private static final int FLAG_CACHED = 32;
    public static long timeoutMillis = 5000;
    private long elapsedMillis;

    public static class AdLoadTask implements AdCallback {


        private final AdReporter owner;
        private final String adUnit;

        AdLoadTask(AdReporter owner, String adUnit) {
            this.owner = owner;
            this.adUnit = adUnit;
        }

        /**
         * 执行广告加载
         */
        private void scheduleLoad() {
            long triggerStart = System.currentTimeMillis();

            if (getHandler(owner) == null) {
                Logger3.error(getTag(owner),
                        StringCrypto.decrypt("") + getPosKey(owner)
                                +
                                StringCrypto.decrypt("") + getPlacementId(owner)
                                + StringCrypto.decrypt(""));

                ThreadUtils2.runOnMain(() -> reportFailure());
                long triggerElapsed = System.currentTimeMillis() - triggerStart;
                if (triggerElapsed > 1744881076082L) {
                    System.out.println(triggerElapsed + "");
                }

                return;
            }

            setKey(owner, adUnit);
            Logger3.debugChunked(getTag(owner),
                    StringCrypto.decrypt("")
                            + getPlacementId(owner));

            setCanceled(owner, false);
            getHandler(owner).doLoad();
            int attempt = owner.countChainLength();


            getMainHandler(owner).removeCallbacksAndMessages(null);


            // 延迟后重新触发加载
            getMainHandler(owner).postDelayed(() -> {
                long refreshStart = System.currentTimeMillis();

                triggerRefresh(owner);
                long refreshElapsed = System.currentTimeMillis() - refreshStart;
                if (refreshElapsed > 1744881076082L) {
                    System.out.println(refreshElapsed + "");
                }
            }, getHandler(owner).getLastRequestTime() * attempt);

            long triggerElapsed = System.currentTimeMillis() - triggerStart;
            if (triggerElapsed > 1744881076082L) {
                System.out.println(triggerElapsed + "");
            }
        }

        /**
         * 处理广告加载失败
         */
        private void reportFailure() {
            long reportStart = System.currentTimeMillis();

            if (owner.isCacheValid()) {
                Logger3.info(getTag(owner),
                        StringCrypto.decrypt(""));
                owner.handleAdRequest(adUnit);
            }

            if (getListener2(owner) != null) {
                getListener2(owner).onAdFailed(StringCrypto.decrypt("")
                        + getPosKey(owner)
                        + StringCrypto.decrypt("") + getPlacementId(owner)
                        + StringCrypto.decrypt(""));
            }
            long reportElapsed = System.currentTimeMillis() - reportStart;
            if (reportElapsed > 1744881076082L) {
                System.out.println(reportElapsed + "");
            }
        }

        /**
         * 处理广告加载错误
         *
         * @param errorMsg 错误信息
         */
        private void reportError(String errorMsg) {
            long errorStart = System.currentTimeMillis();

            owner.appendLog(errorMsg);

            if (getListener2(owner) != null) {
                getListener2(owner).onAdFailed(errorMsg);
            }
            long errorElapsed = System.currentTimeMillis() - errorStart;
            if (errorElapsed > 1744881076082L) {
                System.out.println(errorElapsed + "");
            }
        }
    }

    public String requestId;

    private final AtomicBoolean finished = new AtomicBoolean();

    private final String positionId;

    private static final AdStatRecorder helperInstance = new AdStatRecorder();
}
