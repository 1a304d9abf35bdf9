package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

// The loader manager of a chain (AbstractAdChain drives it; AdLoadScheduler implements it). Its methods carry the
// names the caller and the implementation agree on (the first copy of this interface had other names for the
// same methods: hasBetterCandidate, addLog, reportLoaded, updateLoaderState, reportFailure, compare, dumpLoaders,
// releaseLoaders).
public interface AdLoaderManager2 {
    void destroy();

    void updateLoaders(List<AdCandidate> loaders);

    boolean isExpired(AdLoader loader);

    boolean isLoading();

    String describeLoader(AdLoader loader);

    void appendLog(String text);

    void notifyLoaded(AdLoader loader, boolean success);

    void onLoadFailed(AdLoader loader, int state);

    void setLoaded(AdLoader loader, boolean retry);

    boolean isBetter(AdLoader loader1, AdLoader loader2);

    void refresh();

    void clearLoaders();

    void reset();

    void report(String tag, String message, String exception);
}
