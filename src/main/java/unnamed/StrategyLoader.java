package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.io.File;

/**
 * 广告自动策略的加载：ConfigManager 用它拉取策略目录（服务端策略表转为 Catalog），
 * AdStrategyManager 用它为缺少表项的策略下载策略文件（缓存在 AdStrategyManager 的目录里），
 * 策略文件不可用时重新下载。
 */
public class StrategyLoader {

    private static volatile StrategyLoader instance;

    private final StrategyRequest request;
    private final FileDownloader downloader;

    private StrategyLoader() {
        request = new StrategyRequest(AppCore.getApplication());
        downloader = new FileDownloader(AdStrategyManager.getInstance());
    }

    public static StrategyLoader getInstance() {
        if (instance == null) {
            synchronized (StrategyLoader.class) {
                if (instance == null) {
                    instance = new StrategyLoader();
                    AdStrategyManager.getInstance().setStrategyLoader(instance);
                }
            }
        }
        return instance;
    }

    /**
     * 拉取策略目录，成功时交出转换好的 Catalog。
     */
    public void load(ConsentOuter.JsonSuccessCallback<Catalog> successCallback, ConsentOuter.ErrorCallback errorCallback) {
        request.requestStrategy(response -> {
            if (successCallback != null) {
                successCallback.onSuccess(AdStrategyConverter.convertResponse(response));
            }
        }, error -> {
            if (errorCallback != null) {
                errorCallback.onError(error);
            }
        });
    }

    /**
     * 下载一张策略表的策略文件（本地已有则直接用；下载地址取自服务端的策略文件列表），成功时回调文件路径。
     */
    public void requestStrategy(String strategyName, String tableName, BidCallback<String> callback) {
        Logger3.debugChunked(StringCrypto.decrypt(""), strategyName + StringCrypto.decrypt("") + tableName);
        File existing = AdStrategyManager.getInstance().getExistingFile(strategyName);
        if (existing != null) {
            if (callback != null) {
                callback.onSuccess(existing.getAbsolutePath());
            }
            return;
        }
        withFileUrl(strategyName, url -> downloader.load(strategyName, url, callback), callback);
    }

    /**
     * 策略文件解析不出策略表时：删掉旧文件重新下载（同一策略 5 分钟内只下载一次）。
     */
    public void fallbackStrategy(String strategyName, String tableName) {
        Logger3.debugChunked(StringCrypto.decrypt(""), strategyName + StringCrypto.decrypt("") + tableName);
        withFileUrl(strategyName, url -> downloader.prefetch(strategyName, url), null);
    }

    // 向服务端要策略文件列表，找出该策略的下载地址；找不到或请求失败时告诉 callback（可为 null）
    private void withFileUrl(String strategyName, ResultCallback2<String> action, BidCallback<String> callback) {
        request.requestStrategyFile(response -> {
            String url = null;
            if (response != null) {
                for (AdAutoStrategyFileProto.AdAutoStrategyFile file : response.getFilesList()) {
                    if (strategyName.equals(file.getAutoStrategyId())) {
                        url = file.getUrl();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFail(StringCrypto.decrypt("") + strategyName);
                }
                return;
            }
            action.onResult(url);
        }, error -> {
            if (callback != null) {
                callback.onFail(error == null ? null : error.getMessage());
            }
        });
    }
}
