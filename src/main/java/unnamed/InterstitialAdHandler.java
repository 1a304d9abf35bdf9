/*
 * Specializes AdLoaderChain for one ad slot, with a log tag built from the current
 * AdConfigManager2 mode, the position id, the ad type and the slot id. isReady and tryLoadNext
 * always return false. handleLoaderEvent logs loaders that are not finished and drops them,
 * passing only finished ones to the parent. onLoaded reports the loaded handler, and records it
 * first when a notifier is present, before calling the parent's onLoaded.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class InterstitialAdHandler extends AdLoaderChain {

    public InterstitialAdHandler(AdConfig5 adConfig5) {
        super(adConfig5);
        // 根据当前加载模式选择日志头中的前缀与标签
        String branch = StringCrypto.decrypt("");
        // Modes are checked in order: audit, price floor, review, then min price. The first true
        // one wins, so when audit and review both hold, the audit tag is used. Only min price also
        // replaces branch; with no mode set, the tag is empty.
        String loaderTypeTag;
        if (AdConfigManager2.isAuditMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isPriceFloorMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isReviewMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdConfigManager2.isMinPriceMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
            branch = StringCrypto.decrypt("");
        } else {
            loaderTypeTag = "";
        }
        // positionId and adSlotId are inherited fields, read here after super(adConfig5) has run.
        logTag = branch + StringCrypto.decrypt("") + positionId
                + StringCrypto.decrypt("") + adConfig5.getAdType() + StringCrypto.decrypt("")
                + adSlotId + StringCrypto.decrypt("") + loaderTypeTag + StringCrypto.decrypt("");
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
        return false;
    }

    @Override
    public void handleLoaderEvent(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A loader that is not finished is only logged and never reaches the parent's handling.
        if (!adLoader.isFinished()) {
            Logger3.info(logPrefix, logTag + adLoader + StringCrypto.decrypt(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if(elapsedTime > 1744881075987L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        super.handleLoaderEvent(adLoader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void onLoaded(AdLoader requestHandler) {
        long startTime = System.currentTimeMillis();
        Logger3.infoWithFile(logPrefix, logTag + StringCrypto.decrypt(""), debugEnabled);
        // With no notifier, only the event is reported. With one, the handler is inserted with
        // false, then reported, then appended with a log entry. Both paths then call
        // super.onLoaded.
        if (notifier == null) {
            reportEvent(adVendorName, requestHandler);
        } else {
            logBuffer.append(StringCrypto.decrypt(""));
            insertLoader(requestHandler, false);
            reportEvent(adVendorName, requestHandler);
            appendLoaderWithLog(requestHandler);
        }
        super.onLoaded(requestHandler);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void showAd(Activity activity, int adPosition) {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean tryLoadNext(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
        return false;
    }

}
