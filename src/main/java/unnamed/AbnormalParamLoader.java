/*
 * Decides, from a revenue change rate, whether to run a round of proactive ad loading, and then
 * runs it. updateAbnormalParams compares the rate with a threshold and, if it passes, fetches a
 * list of abnormal-param entries over the network. The callback indexes those entries by
 * lower-cased platform and runs four tiers of loader groups through filterLoaders into one shared
 * map. It then hands that map to dispatchLoaders, which checks each loader with isLoaderEligible
 * before calling sendLoaderRequest. The static loading flag is the only shared state; it keeps a
 * second round from starting while one is still waiting for its fetch or running its callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异常参数平台主动加载器。
 *
 * <p>核心流程：</p>
 * <ol>
 *   <li>收益变化率达到阈值时触发</li>
 *   <li>请求异常平台参数配置</li>
 *   <li>与策略内各优先级 Loader 做匹配过滤</li>
 *   <li>筛选通过的 Loader 执行主动加载</li>
 * </ol>
 */
public class AbnormalParamLoader {

    /** 加载锁，防止重复触发 */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 触发异常参数平台加载流程。
     *
     * @param context    上下文
     * @param changeRate 收益变化率
     */
    public static void updateAbnormalParams(Context context, double changeRate) {
        long stageStartTime = System.currentTimeMillis();
        // A call that finds the flag already set returns without touching it, so only the round
        // that set the flag clears it again.
        if (loading.get()) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // The flag is raised before the threshold check. Every later exit clears it: the
        // below-threshold return here, and both exits of the fetch callback.
        loading.set(true);

        Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));

        // The default applies only when there is no AdRule. With no rule, a changeRate of 499.9
        // stops below, while 500.0 goes on, because the comparison is a strict less-than.
        double finalThresh = 500.0; // 默认阈值
        // 获取广告策略配置 AdRule
        AdConfig.AdRule adRule = ConfigManager.getInstance().getAdRule();
        // 如果存在则使用配置的阈值
        if (adRule != null) {
            finalThresh = adRule.threshold;
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + finalThresh);
        }

        // 如果变化率小于阈值，直接跳过
        if (changeRate < finalThresh) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + changeRate + StringDecoder.decrypt("") + finalThresh);
            // Nothing asynchronous was started on this path, so the flag must be cleared here, or
            // every later call would be turned away at the check above.
            loading.set(false);
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // 请求异常平台配置
        fetchAbnormalParams(abnormalParams -> {
            long callbackStartTime = System.currentTimeMillis();
            // 如果异常参数为空，则结束
            if (abnormalParams == null || abnormalParams.size() < 1) {
                Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                loading.set(false);
                long costTime = System.currentTimeMillis() - callbackStartTime;
                if (costTime > 1744881076013L) {
                    System.out.println(costTime + "");
                }
                return;
            }

            // 转换为平台 Map 便于快速匹配
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(abnormalParams);
            if (AppConfig.isDebugMode()) {
                Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(platformMap));
            }
            // 准备加载器集合
            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();

            // 第三梯队过滤
            filterLoaders(LoaderManager.ConfigHolder.getThirdConfig().getAllSortedGroups(), platformMap, loaders, StringDecoder.decrypt(""));
            // 第二梯队过滤
            filterLoaders(LoaderManager.ConfigHolder.getSecondConfig().getAllSortedGroups(), platformMap, loaders, StringDecoder.decrypt(""));
            // 第一梯队过滤
            filterLoaders(LoaderManager.ConfigHolder.getFirstConfig().getAllSortedGroups(), platformMap, loaders, StringDecoder.decrypt(""));
            // 第四梯队过滤
            filterLoaders(LoaderManager.ConfigHolder.getFourthConfig().getAllSortedGroups(), platformMap, loaders, StringDecoder.decrypt(""));

            // 分发主动加载请求
            dispatchLoaders(context, loaders);

            // 释放锁
            loading.set(false);
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - callbackStartTime;
            if (costTime > 1744881076014L) {
                System.out.println(costTime + "");
            }
        });
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 请求异常参数平台。
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long stageStartTime = System.currentTimeMillis();
        // The request URL comes from DeviceInfoHelper.buildSignature. Its first argument switches
        // on whether AnalyticsConfig reports a network type of 0 or any other value.
        String signKey = DeviceInfoHelper.buildSignature(
                StringDecoder.decrypt(ServiceLocator.get(AnalyticsConfig.class).getNetworkType() == 0
                        ? ""
                        : ""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("")
        );

        // The success handler and the error handler each call the callback once, when the callback
        // is non-null, so updateAbnormalParams continues from exactly one of them. The RetryPolicy
        // values are passed through as they stand.
        JsonRequest2 request = (JsonRequest2) JsonRequest2.newBuilder(AppConfig.getApplication())
                .url(signKey)
                .onSuccess(response -> {
                    // params stays null when the response is null, when parsing throws, or when
                    // parseObject yields null. getRiskPlatforms may itself return null or an empty
                    // list, which the caller treats the same way.
                    List<AbnormalParamResp.AbnormalParam> params = null;
                    long callbackStartTime = System.currentTimeMillis();
                    if (response != null) {
                        if (AppConfig.isDebugMode()) {
                            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + response.toString());
                        }
                        try {
                            // The body is parsed from the response's toString form into
                            // AbnormalParamResp with fastjson.
                            AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                            if (resp != null) {
                                params = resp.getRiskPlatforms();
                            }
                        } catch (Exception e) {
                            // a malformed body is answered as no params
                        }
                    }
                    // 回调
                    if (callback != null) {
                        callback.onChanged(params);
                    }
                    long costTime = System.currentTimeMillis() - callbackStartTime;
                    if (costTime > 1744881076013L) {
                        System.out.println(costTime + "");
                    }
                })
                .onError(error -> {
                    long callbackStartTime = System.currentTimeMillis();
                    // 请求失败，回调空参数
                    if (callback != null) {
                        // A failed request is reported with null, which the caller handles exactly
                        // like an empty list: it logs, clears the flag and stops.
                        callback.onChanged(null);
                    }
                    long costTime = System.currentTimeMillis() - callbackStartTime;
                    if (costTime > 1744881076013L) {
                        System.out.println(costTime + "");
                    }
                })
                .setRetryPolicy(new RetryPolicy(15000, 3, 1f))
                .build();
        // The caller does not use this method's return to continue. It waits for one of the
        // handlers above to run the callback.
        request.execute();
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 判断Loader是否可以参与异常匹配
     */
    private static boolean isLoaderEligible(AdLoader loader) {
        long stageStartTime = System.currentTimeMillis();
        // A loader without a position manager cannot be checked against the tier configs below, so
        // it is refused outright.
        if (loader == null || loader.getPositionManager() == null) {
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        AdPositionManager reporter = loader.getPositionManager();
        // A reporter that is already loaded, canceled or has flag 256 set is refused. The checks
        // run in that order, and the first one that matches returns false.
        if (reporter.isLoaded()) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        if (reporter.isCanceled()) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        if (reporter.isFlag256Set()) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        // The remaining checks ask each tier config whether it already answers with a loader for
        // this reporter. A non-null result means the loader is refused, and the tiers after it are
        // not queried.
        if (LoaderManager.ConfigHolder.getThirdConfig().peekLoader(reporter.getPlacementOrCustomId()) != null) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        // hasLoaderAd is true only when the reporter holds its own loader and that loader is
        // ready. In that case the second-tier lookup is skipped and cannot refuse the loader.
        boolean hasLoaderAd = reporter.getLoader() != null && reporter.getLoader().isReady();
        if (!hasLoaderAd && LoaderManager.ConfigHolder.getSecondConfig().getOrCreateLoader(reporter.getFlagsText(), true) != null) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        if (LoaderManager.ConfigHolder.getFirstConfig().buildLoaderWithFlag(reporter.describeFlags(), reporter.getSlotPlacementId(), reporter.getCustomId(), true) != null) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        if (LoaderManager.ConfigHolder.getFourthConfig().obtainLoader(reporter.getFlagsString()) != null) {
            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt("") + loader.getAdId() + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
        // A loader is accepted only when none of the checks above matched.
        return true;
    }

    /**
     * 将异常参数列表转换为平台维度 Map，便于快速匹配。
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(
            List<AbnormalParamResp.AbnormalParam> abnormalParams) {
        long stageStartTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam param : abnormalParams) {
            // Entries without a platform are dropped. If two entries lower-case to the same name,
            // for example "Admob" and "admob", the later one replaces the earlier.
            if (param.getPlatform() == null) {
                continue;
            }
            map.put(param.getPlatform().toLowerCase(), param);
        }
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
        return map;
    }

    /**
     * 根据异常参数过滤指定优先级的 Loader 集合。
     *
     * <p>过滤维度：平台 / 广告ID / 广告位类型 / eCPM规则 / 竞价。</p>
     *
     * @param collectionSet 某一优先级的 Loader 集合
     * @param platformMap   平台异常参数 Map
     * @param outLoaders    输出：符合条件的 Loader
     * @param priority      优先级标识（用于日志）
     */
    private static void filterLoaders(Collection<? extends SortedSet<AdLoaderEntry>> collectionSet,
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                      ArrayMap<String, AdLoader> outLoaders, String priority) {
        long stageStartTime = System.currentTimeMillis();
        // A tier with no groups only logs and adds nothing, so the other tiers still contribute to
        // the shared map.
        if (collectionSet == null || collectionSet.isEmpty()) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + priority + StringDecoder.decrypt(""));
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return;
        }

        for (SortedSet<AdLoaderEntry> set : collectionSet) {
            if (set == null) {
                continue;
            }

            for (AdLoaderEntry entry : set) {
                if (entry == null) {
                    continue;
                }

                AdLoader loader = entry.loader;
                if (loader == null) {
                    continue;
                }
                Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + entry.toString());

                // A loader without ad info falls back to a fixed decoded platform string. That
                // string is then lower-cased and looked up like any other platform.
                String platform = loader.getAdInfo() != null ? loader.getAdInfo().getPlatform() : StringDecoder.decrypt("");
                // 匹配异常参数
                if (!platformMap.containsKey(platform.toLowerCase())) {
                    Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + platform + StringDecoder.decrypt("") + platformMap.keySet().toString());
                    continue;
                }
                AbnormalParamResp.AbnormalParam abnormalParam = platformMap.get(platform.toLowerCase());
                if (abnormalParam == null) {
                    continue;
                }

                // 广告 ID 必须在白名单中
                if (!abnormalParam.getAdIds().contains(StringDecoder.decrypt(""))
                        && !abnormalParam.getAdIds().contains(loader.getAdId())) {
                    Logger2.info(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + loader.getAdId());
                    continue;
                }

                // In the same way, -99 in the position-type list passes every loader type. Without
                // it, the loader's position type must be listed.
                if (!abnormalParam.getAdPosTypes().contains(-99)
                        && !abnormalParam.getAdPosTypes().contains(loader.getAdPosType())) {
                    Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + loader.getAdPosType());
                    continue;
                }

                // A loader survives only when its eCPM is strictly above the entry's. For example,
                // with an entry value of 10.0, a loader at 10.0 is dropped and one at 10.5 is
                // kept.
                if (abnormalParam.getEcpm() >= loader.getEcpm()) {
                    Logger2.info(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + loader.getEcpm() + StringDecoder.decrypt("") + abnormalParam.getEcpm());
                    continue;
                }

                // 包含竞价广告的判断
                if (!abnormalParam.isIncludeBid() && (loader.isBidding() || loader.isNative())) {
                    Logger2.info(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + priority + StringDecoder.decrypt(""));
                    continue;
                }

                // The map key is the loader's key, or its placement id when that key is null or
                // empty, since TextUtils.isEmpty returns true for both.
                String thirdKey = TextUtils.isEmpty(loader.getKey()) ? loader.getPlacementId() : loader.getKey();

                Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + priority + StringDecoder.decrypt("") + thirdKey);

                // The loader is enabled and set to state 2 here, during filtering. This happens
                // even if isLoaderEligible later refuses it in dispatchLoaders, so the change
                // stays on the loader either way.
                loader.setEnabled(true);
                loader.setState(2);
                // put replaces any loader already stored under the same key, including one taken
                // from an earlier tier.
                outLoaders.put(thirdKey, loader);
            }
        }
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 遍历已筛选的 Loader，逐个发送主动加载请求。
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> loaders) {
        long stageStartTime = System.currentTimeMillis();
        if (loaders == null || loaders.isEmpty()) {
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return;
        }

        // Each key is read back from the same map, so there is at most one dispatch per key,
        // whichever tier supplied the loader.
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            if (loader == null) {
                continue;
            }
            // 校验是否可以加载
            if (!isLoaderEligible(loader)) {
                continue;
            }
            // 发送加载请求
            sendLoaderRequest(context, loader);
        }
        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 发送主动加载请求。
     */
    private static void sendLoaderRequest(Context context, AdLoader loader) {
        long stageStartTime = System.currentTimeMillis();
        // A null context ends the request silently, with no log line.
        if (context == null || loader == null) {
            long costTime = System.currentTimeMillis() - stageStartTime;
            if (costTime > 1744881076013L) {
                System.out.println(costTime + "");
            }
            return;
        }
        Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getPlacementId() + StringDecoder.decrypt(""));

        // Only the loader's placement id is used. A new AdInfo2 and a new AdPositionManager are
        // built from it, and markLoadDone is called on that new manager rather than on the
        // loader's own manager.
        AdInfo2 sourceConfig = new AdInfo2(loader.getPlacementId());
        AdPositionManager reporter = new AdPositionManager(context, sourceConfig);
        reporter.markLoadDone();

        long costTime = System.currentTimeMillis() - stageStartTime;
        if (costTime > 1744881076013L) {
            System.out.println(costTime + "");
        }
    }
}
