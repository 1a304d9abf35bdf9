package unnamed;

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
     * 下载一张策略表的策略文件（本地已有则直接用），成功时回调文件路径。
     */
    public void requestStrategy(String strategyName, String tableName, BidCallback<String> callback) {
        Logger3.debugChunked(StringCrypto.decrypt(""), strategyName + StringCrypto.decrypt("") + tableName);
        downloader.load(strategyName, request.buildUrl(strategyName), callback);
    }

    /**
     * 策略文件解析不出策略表时：删掉旧文件重新下载（同一策略 5 分钟内只下载一次）。
     */
    public void fallbackStrategy(String strategyName, String tableName) {
        Logger3.debugChunked(StringCrypto.decrypt(""), strategyName + StringCrypto.decrypt("") + tableName);
        downloader.prefetch(strategyName, request.buildUrl(strategyName));
    }
}
