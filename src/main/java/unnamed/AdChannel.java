package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

// a named pool of loaders with a maximum size
public interface AdChannel {
    String getChannelName();

    int getSize();

    void setMaxSize(int maxSize);

    boolean tryAdd(AdLoader adLoader);

    void removeLoader(AdLoader adLoader, boolean flag);
}
