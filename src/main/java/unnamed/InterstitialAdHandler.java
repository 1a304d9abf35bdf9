package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class InterstitialAdHandler extends AdLoaderChain {

    public InterstitialAdHandler(AdConfig5 adConfig5) {
        super(adConfig5);
        // 根据当前加载模式选择日志头中的前缀与标签
        String branch = StringCrypto.decrypt("");
        String loaderTypeTag;
        if (AdLoadMode.isPrimaryMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdLoadMode.isSecondaryMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdLoadMode.isTertiaryMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
        } else if (AdLoadMode.isPrefixedMode()) {
            loaderTypeTag = StringCrypto.decrypt("");
            branch = StringCrypto.decrypt("");
        } else {
            loaderTypeTag = "";
        }
        logHeader = branch + StringCrypto.decrypt("") + adPosition
                + StringCrypto.decrypt("") + adConfig5.getAdType() + StringCrypto.decrypt("")
                + adCode + StringCrypto.decrypt("") + loaderTypeTag + StringCrypto.decrypt("");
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
    public void checkLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (!adLoader.isFinished()) {
            Logger3.info(TAG, logHeader + adLoader + StringCrypto.decrypt(""));
            long elapsedTime = System.currentTimeMillis() - startTime;
            if(elapsedTime > 1744881075987L) {
                System.out.println(elapsedTime + "");
            }
            return;
        }
        super.checkLoaded(adLoader);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075987L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void onLoaded(AdLoader requestHandler) {
        long startTime = System.currentTimeMillis();
        Logger3.infoWithFile(TAG, logHeader + StringCrypto.decrypt(""), writeToFile);
        if (observer == null) {
            bindAdRequestHandler(eventName, requestHandler);
        } else {
            callbackChainBuilder.append(StringCrypto.decrypt(""));
            fitLoader(requestHandler, false);
            bindAdRequestHandler(eventName, requestHandler);
            enqueueLoader(requestHandler);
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
