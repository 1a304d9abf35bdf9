package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderManager2 {
    void destroy();

    void updateLoaders(List<AdCandidate> loaders);

    boolean isExpired(AdLoader loader);

    boolean hasBetterCandidate();

    String describeLoader(AdLoader loader);

    void addLog(String text);

    void reportLoaded(AdLoader loader, boolean success);

    void updateLoaderState(AdLoader loader, int state);

    void reportFailure(AdLoader loader, boolean retry);

    boolean compare(AdLoader loader1, AdLoader loader2);

    void dumpLoaders();

    void clearLoaders();

    void releaseLoaders();

    void report(String tag, String message, String exception);
}
