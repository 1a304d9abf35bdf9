/*
 * Builds the waterfall of ad candidates for one ad position and wraps each step of the base
 * loader. Every override calls the superclass and times the call, printing the elapsed
 * milliseconds only when it exceeds a fixed threshold. collectAdItems walks the position's
 * configured sources and resolves each platform through the chain's bidResults map. It computes a
 * price reading for each source and keeps only sources whose price clears the platform's minimum.
 * loadItem then passes each kept candidate's platform config and reading to the AdLoader, and
 * reportItemCount forwards the candidate count to the owner's config.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 瀑布流广告加载器，按广告位配置生成候选广告源
 */
public class AdWaterfallLoader extends BaseAdLoader {

    /**
     * Same chain object that is handed to the superclass; findPlatformConfig reads its bidResults
     * map, so candidate collection depends on it.
     */
    public AdLoaderChain manager;

    public AdWaterfallLoader(AdLoaderChain handler, PositionConfigBean config, AdConfig5 adConfig, boolean attachedToChain) {
        super(handler, config, adConfig, attachedToChain);
        // Kept in this subclass's own field so platform lookups can reach the chain's bid results
        // directly.
        this.manager = handler;
    }

    @Override
    public void loadItem(AdCandidate candidate, AdLoader loader) {
        long in_time = System.currentTimeMillis();
        super.loadItem(candidate, loader);
        // Runs after the base load and uses the platformConfig and reading that collectAdItems
        // stored on the candidate, so candidates built elsewhere without these fields pass nulls
        // here.
        loader.applyPriceConfig(candidate.platformConfig, candidate.reading);
        long out_time = System.currentTimeMillis();
        // Wall-clock duration is checked against a fixed constant; the same pattern repeats in
        // every method below, and nothing is printed unless the difference exceeds it.
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
    }

    @Override
    public void onResult(@MainThread ResultCallback2 callback) {
        long in_time = System.currentTimeMillis();
        super.onResult(callback);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
    }

    @Override
    public void applyConfig(PositionConfigBean newConfig) {
        long in_time = System.currentTimeMillis();
        super.applyConfig(newConfig);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
    }

    @Override
    public List<AdCandidate> prepareItems(List<AdCandidate> adItems) {
        long in_time = System.currentTimeMillis();
        List<AdCandidate>  list = super.prepareItems(adItems);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
        return list;
    }

    @Override
    public void reportEvent(String eventName, String platform) {
        long in_time = System.currentTimeMillis();
        super.reportEvent(eventName, platform);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
    }

    @Override
    public List<AdCandidate> filterItems(List<AdCandidate> adItems) {
        long in_time = System.currentTimeMillis();
        List<AdCandidate>  list = super.filterItems(adItems);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
        return list;
    }

    @Override
    public List<AdCandidate> sortItems(List<AdCandidate> adItems, Comparator<AdCandidate> comparator) {
        long in_time = System.currentTimeMillis();
        List<AdCandidate>  list = super.sortItems(adItems, comparator);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
        return list;
    }

    /**
     * 搜索平台配置
     */
    public PriceCalculator.PlatformConfig findPlatformConfig(String platformIdentifier) {
        long in_time = System.currentTimeMillis();
        // 查找平台配置，找不到时改用固定的键
        String platformName;
        // containsKey decides whether the identifier itself or the fixed fallback key is used; if
        // the fallback is also absent, get returns null and the caller treats the platform as
        // unknown.
        if (manager.bidResults.containsKey(platformIdentifier)) {
            platformName = platformIdentifier;
        } else {
            platformName = StringCrypto.decrypt("");
        }
        PriceCalculator.PlatformConfig result = manager.bidResults.get(platformName);
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
        return result;
    }

    @Override
    public void reportItemCount(List<AdCandidate> adItems){
        long in_time = System.currentTimeMillis();
        super.reportItemCount(adItems);
        // Runs after the base report and sends the list size for this owner's adSlotId; adItems
        // must not be null because size() is called on it.
        owner.getConfig().reportCount(owner.adSlotId, adItems.size());
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
    }

    /**
     * 根据广告位配置的广告源生成候选列表
     */
    @Override
    public List<AdCandidate> collectAdItems() {
        long in_time = System.currentTimeMillis();
        // 过滤并转换广告源定义为有效的广告对象
        List<AdCandidate> adItems = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> items = config.getAdConfig();
        // A null or empty source list skips the loop, so an empty candidate list is returned.
        if (items != null && items.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                // 获取价格
                double price = item.getEcpmPrice();
                // 查找平台配置
                PriceCalculator.PlatformConfig platformConfig = findPlatformConfig(item.getAdPlatform());
                // 根据价格和平台配置计算
                Catalog.Reading reading = platformConfig != null ? PriceCalculator.computeReading(price, platformConfig) : null;
                // A null reading means either no platform config was found or computeReading gave
                // no result; both cases are only logged and the source is dropped.
                if (reading != null) {
                    // 当平台存在价格限制并且低于限制最低价格时不加入到瀑布流
                    double limitPrice = platformConfig.minPrice;
                    // A limit of zero or less disables the check. Example: minPrice 5.0 with price
                    // 3.2 drops the source, while a price of exactly 5.0 is kept because the
                    // comparison is strict.
                    if (limitPrice > 0 && price < limitPrice) {
                        // This warning is written even when isLoggingEnabled is false, unlike the
                        // other log calls in this method.
                        Logger3.warn(logTag, positionId + StringCrypto.decrypt("") + item.getAdId() + StringCrypto.decrypt("") +
                                platformConfig.name + StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + limitPrice + StringCrypto.decrypt(""));
                    } else {
                        // Each kept candidate carries the source item, its resolved platform
                        // config and its reading; candidates are appended in the order the sources
                        // are configured.
                        AdCandidate adItem = new AdCandidate();
                        adItem.platformConfig = platformConfig;
                        adItem.adConfigItem = item;
                        adItem.reading = reading;
                        adItems.add(adItem);
                        if (Logger3.isLoggingEnabled()) {
                            Logger3.info(logTag, positionId + StringCrypto.decrypt("") + item.getAdId() + StringCrypto.decrypt("") + item.getAdPlatform() + StringCrypto.decrypt("") + price + StringCrypto.decrypt("") +
                                    platformConfig.name + StringCrypto.decrypt("") + reading.getEndPage() + StringCrypto.decrypt("") + reading.getStartPage() + StringCrypto.decrypt(""));
                        }
                    }
                } else {
                    // Separates a source whose platform could not be resolved from one whose
                    // platform exists but produced no reading, so the two warnings name different
                    // things.
                    if (platformConfig == null) {
                        if (Logger3.isLoggingEnabled()) {
                            Logger3.warn(logTag, positionId + StringCrypto.decrypt("") + item.getAdId() + StringCrypto.decrypt("") +
                                    item.getAdPlatform() + StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + item.getAdPlatform() + StringCrypto.decrypt(""));
                        }
                    } else {
                        if (Logger3.isLoggingEnabled()) {
                            Logger3.warn(logTag, positionId + StringCrypto.decrypt("") + item.getAdId() + StringCrypto.decrypt("") +
                                    item.getAdPlatform() + StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + platformConfig.name + StringCrypto.decrypt(""));
                        }
                    }
                }
            }
        }
        long out_time = System.currentTimeMillis();
        if(out_time - in_time>1744881075994L){
            System.out.println((out_time-in_time)+"");
        }
        // The result is never null; it is empty when no source survives the lookup, reading and
        // price checks.
        return adItems;
    }

}
