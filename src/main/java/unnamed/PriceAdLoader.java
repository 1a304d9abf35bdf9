/*
 * Chain-head node that filters loaded ads by price instead of showing them: it never reports
 * ready, shows nothing and does not retry. When a loaded or cached loader's eCPM is within the
 * active mode's limit (at or below the price floor, or below the minimum price), reportEvent and
 * notifyLoaded log a warning and stop instead of forwarding to AdChainHeadNode. bindLoader applies
 * the same check to a losing loader, either only appending it or also reporting it and adding it
 * to the head. The constructor builds logTag from the active mode, and every log line reuses it.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class PriceAdLoader extends AdChainHeadNode {

    public PriceAdLoader(AdConfig5 config) {
        super(config);
        String prefix = StringCrypto.decrypt("");
        String reason;

        // Modes are tested in this order, so when several are on, the first match picks the
        // reason. Only the min-price branch also replaces the prefix, and when no mode matches the
        // reason is empty.
        if (AdConfigManager2.isAuditMode()) {
            reason = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isPriceFloorMode()) {
            reason = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isReviewMode()) {
            reason = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isMinPriceMode()) {
            reason = StringCrypto.decrypt("");
            prefix = StringCrypto.decrypt("");
        } else {
            reason = "";
        }

        logTag = prefix + StringCrypto.decrypt("") + positionId +
                StringCrypto.decrypt("") + config.getName() + StringCrypto.decrypt("") + adType +
                StringCrypto.decrypt("") + reason + StringCrypto.decrypt("");
    }

    /**
     * A null loader counts as unavailable. Because callers join this with checkPrice using
     * short-circuit &&, checkPrice is never reached with a null loader.
     */
    private boolean isLoaderAvailable(AdLoader adLoader) {
        long t = System.currentTimeMillis();
        boolean available = adLoader != null && (adLoader.isLoaded() || adLoader.isCached());
        long t2 = System.currentTimeMillis();
        if ((t2 - t) > 1744881075981L) {
            System.out.println((t2 - t) + "");
        }
        return available;
    }

    // True when the loader's price does not exceed the limit of the active pricing mode.
    private boolean checkPrice(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        double price = adLoader.getEcpm();
        Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + price);

        // Floor mode is checked first, so it wins when min-price mode is also on. A null floor
        // becomes 0, so a price of 0.0 returns true (0.0 <= 0) while 1.5 returns false.
        if (AdConfigManager2.isPriceFloorMode()) {
            double thresholdPrice = AdConfigManager2.getPriceFloor() != null ? AdConfigManager2.getPriceFloor() : 0;
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + thresholdPrice);
            boolean result = price <= thresholdPrice;
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744881075981L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        } else if (AdConfigManager2.isMinPriceMode()) {
            Double configPrice = AdConfigManager2.getMinPrice();
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + configPrice);
            // Unlike the floor, a null minimum makes the check return false. With a minimum of
            // 2.0, a price of 1.5 returns true and 2.0 returns false.
            boolean result = configPrice != null && price < configPrice;
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744881075981L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        // With neither pricing mode active, no loader is held back.
        return false;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int sceneId) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void bindLoader(AdLoader loser, AdLoader winner) {
        long startTime = System.currentTimeMillis();
        if (loser != null) {
            // Used only in the min-price log line below.
            double loserPrice = loser.getEcpm();
            Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
            // Within the price limit, the loser is only recorded and appended. Otherwise it is
            // appended, reported under adVendorName and then added to the head.
            if (checkPrice(loser)) {
                if (AdConfigManager2.isPriceFloorMode()) {
                    logBuffer.append(StringCrypto.decrypt(""));
                    Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
                } else if (AdConfigManager2.isMinPriceMode()) {
                    logBuffer.append(StringCrypto.decrypt(""));
                    Logger3.info(logPrefix, logTag + StringCrypto.decrypt("") + 
                            loser.getAdId() + StringCrypto.decrypt("") + loserPrice + StringCrypto.decrypt(""));
                }
                appendLoader(loser);
            } else {
                logBuffer.append(StringCrypto.decrypt(""));
                appendLoader(loser);
                // checkPrice has just returned false, so this class's reportEvent forwards to
                // AdChainHeadNode.reportEvent unless the pricing settings change in between.
                reportEvent(adVendorName, loser);
                addLoaderToHead(loser);
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void reportEvent(String eventKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
        // Blocks only when the loader is loaded or cached and also within the price limit; a null,
        // unloaded or above-limit loader is passed to the parent.
        if (isLoaderAvailable(adLoader) && checkPrice(adLoader)) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + adLoader.getSourceName() +
                    StringCrypto.decrypt("") + adLoader.getCodeId() + StringCrypto.decrypt("") + adLoader.getEcpm() + StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744881075981L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        super.reportEvent(eventKey, adLoader);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public boolean tryLoadNext(AdLoader failedLoader) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
        return false;
    }
    
    @Override
    public void notifyLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        Logger3.debugChunked(logPrefix, logTag + StringCrypto.decrypt(""));
        // Same gate as reportEvent: an available loader within the price limit is logged and
        // dropped, so the parent's load notification does not run for it.
        if (isLoaderAvailable(adLoader) && checkPrice(adLoader)) {
            Logger3.warn(logPrefix, logTag + StringCrypto.decrypt("") + adLoader.getSourceName() +
                    StringCrypto.decrypt("") + adLoader.getCodeId() + StringCrypto.decrypt("") + adLoader.getEcpm() + StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744881075981L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        super.notifyLoaded(adLoader);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744881075981L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
