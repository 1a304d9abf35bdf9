package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdPositionManager {
    private static final int FLAG_READY = 0x01;
    private static final int FLAG_CLICKED = 0x80;
    private static final int FLAG_CACHED = 0x20;
    private static final int FLAG_BIDDING = 0x10;

    private static final int FLAG_CACHE = 0x0400;
    private static final int FLAG_PRELOAD = 0x0800;

    private static final int BUFFER_SIZE = 1 << 8;
    private static final int CHUNK_SIZE = 1 << 6;
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");
    private final String positionId;
    private int adPositionType;

    private AdChainNode adChainHead;
    private Context context;

    public static class AdLoadTask implements AdCallback {
        private final String adUnit;
        private final AdPositionManager owner;

        public AdLoadTask(String adUnit, AdPositionManager owner) {
            this.adUnit = adUnit;
            this.owner = owner;
        }

        @Override
        public void onFinished(int code, String message) {
            long currentTimeMillis = System.currentTimeMillis();
            if (owner != null && !owner.isLoading()) {
                if (getListener(owner) != null) {
                    getListener(owner).onFinished(code, message);
                }
                AdConfig config = owner.getOrCreateSlot(adUnit);
                long startTime = config.getItemCount();
                if (code == -2) {
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt("")+getPlacementId(owner)+StringCrypto.decrypt("")+code+" "+message+StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                } else {
                    Logger3.error(null, getPlacementId(owner)+StringCrypto.decrypt("")+code+" "+message);
                }
                long timeTaken = SystemClock.uptimeMillis() - startTime;
                Logger3.info(null,StringCrypto.decrypt("")+getPlacementId(owner)+StringCrypto.decrypt("")+timeTaken);
                ProductRecord record = new ProductRecord();
                record.setPriority2(owner.hashCode());
                record.setModuleId(adUnit);
                record.setPlacement(getPlacementId(owner));
                record.setLastModified(startTime);
                if (owner.isLoaded()) {
                    record.setTimestamp(getStartTime(owner));
                } else {
                    record.setTimestamp(SystemClock.uptimeMillis());
                }

                if (owner.isCacheValid()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isLoaded()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isCanceled()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag256Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag512Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag2048Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else {
                    record.setAuthor(StringCrypto.decrypt(""));
                }

                record.setPriority4(code);
                record.setNote2(message);
                record.setOrigin(owner.getFlagsBinaryString());
                if (getAdConfig(owner) != null) {
                    record.setPayload(getAdConfig(owner).getCount());
                }
                EventReporter2.reportCompact(record);
                EventTracker.getInstance(getAppContext(owner)).reportAdStat(3, getPlacementId(owner), "", "", message);
                MainThreadRunner.runOnMain(() -> owner.reportError(message));
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1744881076082L) {
                    System.out.println(cost+"");
                }
                return;
            }
            long cost = System.currentTimeMillis() - currentTimeMillis;
            if (cost > 1744881076082L) {
                System.out.println(cost+"");
            }
        }
    }
}
