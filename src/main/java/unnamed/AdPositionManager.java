package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");
    private static final int CHUNK_SIZE = 64;
    private static final int FLAG_READY = 1;
    private static final int BUFFER_SIZE = 256;
    private static final int FLAG_FAILED = 1 << 1;
    private static final int BATCH_SIZE = 4;
    private static final int FLAG_BIDDING = 1 << 4;
    private static final int FLAG_CLICKED = 1 << 7;
    private static final int FLAG_SPLASH = 1 << 9;
    public static long timeoutMillis = 5000L;
    private static final int FLAG_CACHED = 1 << 5;
    private static final int FLAG_CACHE = 1 << 10;
    private static final AdStatRecorder statRecorder = new AdStatRecorder();
    private static final int FLAG_NATIVE = 1 << 3;
    private static final int FLAG_PRELOAD = 1 << 11;
    public volatile boolean destroyed2;
    public String requestId;
    private final AdSlotController adRequestManager;
    private long lastLoadTime;
    private List<AdCallback> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean finished = new AtomicBoolean();
    private int retryCount = 0;
    private final String positionId;
    private final AtomicBoolean loadingFlag;
    private String vAdPosId;
    private AdWaterfall2 adChainHead;
    private Context context;
    private AdSession adSession;
    private String adPositionTypeName;
    private String logTag;
    private StringBuilder logBuilder;
    private boolean finished2;
    private final String adPosKey;
    private AdConfig3 adConfig2;
    private long elapsedMillis;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdListener configCallback;
    private AdLoadListener3 adHandler;
    private long highEcpmRequestTime;
    private long startTime;
    private final Map<String, AdSlot> loaderCache = new ConcurrentHashMap<>();
    private int adPositionType;
    private boolean autoLoad = false;
    private AdInfo2 adStrategy;
    private boolean autoShow;
    private boolean destroyed;
    private AdLoader currentLoader;
    private AdLoader currentLoader2 = null;
    private String loaderKey;
    private final Handler handler;
    private AdResponse adResponse;
    private AdSourceRegistry sourceRegistry;

    public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy) {
        this(context, adStrategy, null, null);
    }

    private AdLoader pickHigherEcpm(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        if (second != null) {
            if (first != null) {
                if (first.getEcpm() >= second.getEcpm()) {
                    // Elapsed-time probe; the threshold is never reached.
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1744881076085L) {
                        System.out.println(cost + "");
                    }
                    return first;
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744881076085L) {
                    System.out.println(cost + "");
                }
                return second;
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881076085L) {
                System.out.println(cost + "");
            }
            return second;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
        return first;
    }

    public static void callFinishLoading(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        manager.finishLoading();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static void resetStat(String key) {
        long startTime = System.currentTimeMillis();
        statRecorder.reset(key);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static AdSlotController getSlotController(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdSlotController controller = manager.adRequestManager;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return controller;
    }

    // Tags the slot by whether the chain holds low-level nodes, higher-level nodes or both.
    private void updateChainType(String position) {
        long startTime = System.currentTimeMillis();
        AdWaterfall2 node = adChainHead;
        boolean isHeadNode = node instanceof AdChainHeadNode;
        int hasUpperLevel = 0;
        int hasLowerLevel = 0;
        for (; node != null; node = node.getNext()) {
            if (node.getLevel() < 2) {
                if (hasLowerLevel == 0) {
                    hasLowerLevel = 1;
                }
            } else if (hasUpperLevel == 0) {
                hasUpperLevel = 1;
            }
            if (hasLowerLevel != 0 && hasUpperLevel != 0) {
                break;
            }
        }
        String chainType = hasUpperLevel != 0 ? isHeadNode ? StringCrypto.decrypt("") : StringCrypto.decrypt("")
                : isHeadNode ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
        getOrCreateSlot(position).setChainType(chainType);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076084L) {
            System.out.println(cost + "");
        }
    }

    private void requestAd(PositionConfigBean config, String position) {
        long startTime = System.currentTimeMillis();
        loadAd(config, position);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static String setAdPositionTypeName(AdPositionManager manager, String value) {
        long startTime = System.currentTimeMillis();
        manager.adPositionTypeName = value;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return value;
    }

    private void loadHighEcpmAd() {
        long startTime = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String slotKey = SlotKeyGenerator.generate();
            getOrCreateSlot(slotKey).setRequestTime(highEcpmRequestTime);
            if (highEcpmItem.isSuccess()) {
                new AdLoadTask(this, slotKey).loadAd(highEcpmItem);
            } else {
                new AdLoadTask(this, slotKey).onFinished(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdListener listener = configCallback;
            if (listener != null) {
                listener.onAdFailed(StringCrypto.decrypt(""));
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static Context getContext(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Context context = manager.context;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return context;
    }

    public static Handler getHandler(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Handler handler = manager.handler;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return handler;
    }

    private AdLoader getFirstLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = loadAdLoaders()[0];
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    public static void callShowAd(AdPositionManager manager, Activity activity, int index, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        manager.showAd(activity, index, config);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static boolean setAutoShow(AdPositionManager manager, boolean autoShow) {
        long startTime = System.currentTimeMillis();
        manager.autoShow = autoShow;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return autoShow;
    }

    public static AdLoader callSelectAdLoader(AdPositionManager manager, PositionConfigBean config, boolean buildLink) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = manager.selectAdLoader(config, buildLink);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    public static String setLogTag(AdPositionManager manager, String value) {
        long startTime = System.currentTimeMillis();
        manager.logTag = value;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return value;
    }

    public static void callReportCachedAd(AdPositionManager manager, PositionConfigBean config, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        manager.reportCachedAd(config, loader);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static void recordStat(String key, int value) {
        long startTime = System.currentTimeMillis();
        statRecorder.record(key, value);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    private void dispatchEvent(AdLoadEvent event) {
        long startTime = System.currentTimeMillis();
        adRequestManager.handleEvent(this, getLoader(), event);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static AdPositionManager copyOf(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Context context = manager.context;
        Context appContext = context == null ? AdContextHolder.getContext() : context;
        AdConfig3 config = manager.adConfig2;
        AdConfig3 configCopy = config != null ? config.copy() : null;
        AdPositionManager copy = new AdPositionManager(appContext, manager.adStrategy, configCopy);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076084L) {
            System.out.println(cost + "");
        }
        return copy;
    }

    public static AdStatRecorder getStatRecorder() {
        long startTime = System.currentTimeMillis();
        AdStatRecorder recorder = statRecorder;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return recorder;
    }

    public static AdLoader getCurrentLoader(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = manager.currentLoader;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    public static void callResumeLoading(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        manager.resumeLoading();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    private void postLoad() {
        long startTime = System.currentTimeMillis();
        ThreadUtils2.execute(() -> doLoad());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
    }

    private void postHighEcpmLoad() {
        long startTime = System.currentTimeMillis();
        ThreadUtils2.execute(() -> loadHighEcpmAd());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
    }
}
