package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲下载类广告的下载状态监听：按加载器的广告位记日志。
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    private String tag() {
        return loader == null ? null : loader.getPositionId();
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Logger3.debugChunked(tag(), appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Logger3.debugChunked(tag(), appName + " paused " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Logger3.warn(tag(), appName + " failed " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Logger3.debugChunked(tag(), appName + " finished " + fileName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger3.debugChunked(tag(), appName + " installed");
    }
}
