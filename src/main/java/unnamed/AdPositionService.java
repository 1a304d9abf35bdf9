/*
 * Declares operations on ad candidate lists: applying a position config, delivering candidates
 * through a callback, and returning sorted, custom-sorted, filtered or current lists.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * 广告位候选项的处理接口。
 */
public interface AdPositionService {


    void applyConfig(PositionConfigBean config);

    /**
     * 通过 {@link ResultCallback2} 返回条目。
     */
    void requestPositions(ResultCallback2<List<AdCandidate>> callback);

    List<AdCandidate> sortAds(List<AdCandidate> items);

    List<AdCandidate> sortAdsBy(List<AdCandidate> items, Comparator<AdCandidate> sortingRules);

    List<AdCandidate> getAds();

    List<AdCandidate> filterAds(List<AdCandidate> items);

    void logMessage(String tag, String message);

}
