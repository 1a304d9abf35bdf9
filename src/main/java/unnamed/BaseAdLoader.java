package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 广告位候选项处理的基类（AdPositionService）：从广告位配置收集候选广告源（collectAdItems，子类实现），
 * 过滤（filterItems）、排序（prepareItems / sortItems），为每个候选建加载器（loadItem），
 * 然后在主线程把候选列表交给链节点（onResult）。
 */
public abstract class BaseAdLoader implements AdPositionService {

    /** 候选列表交给的链节点 */
    public final AdLoaderChain owner;
    /** 广告位配置 */
    public PositionConfigBean config;
    /** 建加载器用的链参数（上下文、回调、展示配置、广告位） */
    public final AdConfig5 adConfig;
    /** 建出的加载器挂到链节点上 */
    public final boolean attachedToChain;
    /** 广告位 */
    public final String positionId;
    /** 日志TAG */
    public String logTag;

    /** 价格高的候选排前；同价时平台优先级高的排前 */
    private final Comparator<AdCandidate> priceComparator = (a, b) -> {
        double pa = a.reading != null ? a.reading.getWeight() : 0.0;
        double pb = b.reading != null ? b.reading.getWeight() : 0.0;
        if (pa != pb) {
            return Double.compare(pb, pa);
        }
        int qa = a.reading != null ? a.reading.getStartPage() : 0;
        int qb = b.reading != null ? b.reading.getStartPage() : 0;
        return Integer.compare(qb, qa);
    };

    public BaseAdLoader(AdLoaderChain owner, PositionConfigBean config, AdConfig5 adConfig, boolean attachedToChain) {
        this.owner = owner;
        this.config = config;
        this.adConfig = adConfig;
        this.attachedToChain = attachedToChain;
        this.positionId = owner != null ? owner.positionId : (adConfig != null ? adConfig.getPositionId() : null);
        this.logTag = owner != null ? owner.logTag : positionId;
    }

    /** 从广告位配置收集候选广告源 */
    public abstract List<AdCandidate> collectAdItems();

    /** 候选与为它建的加载器相连 */
    public void loadItem(AdCandidate candidate, AdLoader loader) {
        candidate.loader = loader;
        if (attachedToChain && owner != null) {
            loader.setWaterfall(owner);
        }
    }

    /** 收集、过滤、排序候选并建加载器，在主线程把列表交给 callback */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onResult(ResultCallback2 callback) {
        List<AdCandidate> items = prepareItems(filterItems(collectAdItems()));
        Iterator<AdCandidate> it = items.iterator();
        int position = 0;
        while (it.hasNext()) {
            AdCandidate candidate = it.next();
            AdLoader loader = createLoader(candidate.adConfigItem);
            if (loader == null) {
                it.remove();
                continue;
            }
            candidate.position = position++;
            loadItem(candidate, loader);
        }
        reportItemCount(items);
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onResult(items);
        } else {
            ThreadUtils2.runOnMain(() -> callback.onResult(items));
        }
    }

    /** 为一个配置项建加载器；广告源没有适配器或没有加载器时为 null */
    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item) {
        if (item == null || adConfig == null) {
            return null;
        }
        AdRequest2 adapter = AdapterManager.getInstance().getAdapter(item.getAdPlatform());
        if (adapter == null) {
            Logger3.warn(logTag, positionId + StringCrypto.decrypt("") + item.getAdPlatform());
            return null;
        }
        AdLoader loader = AdPositionLoader.createAdLoader(adConfig.getAppContext(), adapter, item,
                adConfig.getReporter(), adConfig.getAdHolder(), adConfig.getAdSlotId());
        if (loader != null) {
            loader.setConfig(config);
            loader.attachManager(adConfig.getPositionManager(), adConfig.getPositionId());
        }
        return loader;
    }

    public void applyConfig(PositionConfigBean newConfig) {
        this.config = newConfig;
    }

    /** 按价格排序 */
    public List<AdCandidate> prepareItems(List<AdCandidate> adItems) {
        return sortItems(adItems, priceComparator);
    }

    public void reportEvent(String eventName, String platform) {
        Logger3.debugChunked(eventName, platform);
    }

    /** 去掉没有配置项、广告 id 或平台的候选 */
    public List<AdCandidate> filterItems(List<AdCandidate> adItems) {
        List<AdCandidate> result = new ArrayList<>();
        if (adItems == null) {
            return result;
        }
        for (AdCandidate item : adItems) {
            if (item != null && item.adConfigItem != null
                    && !TextUtils.isEmpty(item.adConfigItem.getAdId())
                    && !TextUtils.isEmpty(item.adConfigItem.getAdPlatform())) {
                result.add(item);
            }
        }
        return result;
    }

    public List<AdCandidate> sortItems(List<AdCandidate> adItems, Comparator<AdCandidate> comparator) {
        List<AdCandidate> result = adItems != null ? new ArrayList<>(adItems) : new ArrayList<>();
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return result;
    }

    public void reportItemCount(List<AdCandidate> adItems) {
        Logger3.info(logTag, positionId + StringCrypto.decrypt("") + (adItems != null ? adItems.size() : 0));
    }

    // ---- AdPositionService: the same steps under the names the chain calls ----

    @Override
    public void requestPositions(ResultCallback2<List<AdCandidate>> callback) {
        onResult(callback);
    }

    @Override
    public List<AdCandidate> sortAds(List<AdCandidate> items) {
        return prepareItems(items);
    }

    @Override
    public List<AdCandidate> sortAdsBy(List<AdCandidate> items, Comparator<AdCandidate> sortingRules) {
        return sortItems(items, sortingRules);
    }

    @Override
    public List<AdCandidate> getAds() {
        return collectAdItems();
    }

    @Override
    public List<AdCandidate> filterAds(List<AdCandidate> items) {
        return filterItems(items);
    }

    @Override
    public void logMessage(String tag, String message) {
        reportEvent(tag, message);
    }
}
