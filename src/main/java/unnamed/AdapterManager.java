/*
 * Builds and holds the app's ad platform adapters, keyed by name, inside a singleton created
 * through initialize. The constructor fills the adapter map by calling loadSource for a fixed
 * series of platforms, each gated on its config values being non-empty. loadSource goes through
 * resolveAdapter, which tries the built-in registry first, then a provider wrapped in
 * AsyncInitializer, then a FallbackAdapter. Later, initAllSources adds platforms from the remote
 * source configs, and initAdapter or startAdapter bring single adapters up on demand. loadedNames
 * holds upper-cased names of platforms that loaded fully and is checked to skip repeats; the
 * static maps adapterClasses and sourceConfigs are shared by every caller.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台适配器管理器
 * 
 * 负责管理所有广告平台适配器的注册、初始化、启动和回调分发。
 * 
 * <p>功能特性：
 * <ul>
 *   <li>适配器注册 - 基于平台配置创建适配器实例</li>
 *   <li>异步初始化 - 支持 Provider 扩展的初始化</li>
 *   <li>版本校验 - 调试模式下校验广告平台版本兼容性</li>
 *   <li>配置同步 - 与远程配置管理器联动</li>
 *   <li>回调分发 - 统一的初始化结果回调处理</li>
 * </ul>
 * 
 * <p>核心设计模式：
 * <ul>
 *   <li>单例模式 - 全局唯一的适配器管理器</li>
 *   <li>工厂模式 - 通过反射或注册表创建适配器</li>
 * </ul>
 * 
 *
 * @see AdRequest2 广告请求基类
 * @see ProviderRegistry Provider 注册表
 * @see BuiltinRegistry 内置平台注册表
 * @see AdVersionRegistry 广告版本注册表
 */
public class AdapterManager {
    
    /** 适配器类映射表：平台名称 -> 适配器类 */
    private static final Map<String, Class<? extends AdRequest2>> adapterClasses = new HashMap<>();
    
    /** 广告平台配置映射表：平台名称 -> 配置对象 */
    private static final Map<String, AdSourceConfig> sourceConfigs = new HashMap<>();
    
    /** 默认平台数组，由 startAll() 启动 */
    private final String[] defaultKeys = { StringCrypto.decrypt("") };
    
    /** 广告配置对象 */
    private AdConfig4 config;
    
    /** 已加载的平台名称集合 */
    private Set<String> loadedNames;
    
    /** 适配器映射表：名称 -> 适配器实例 */
    private Map<String, AdRequest2> adapters;
    
    /** 单例实例 */
    private static AdapterManager instance;
    
    /** 初始化完成标志 */
    private boolean initialized = false;

    /**
     * 私有构造函数
     * <p>初始化已加载名称集合，然后初始化所有适配器。
     * 
     *
     * @param config 广告配置对象
     */
    private AdapterManager(AdConfig4 config) {

        // config and loadedNames must be set before initAdapters runs, because loadSource reads
        // config getters and writes to loadedNames; reordering these lines would cause a
        // NullPointerException.
        this.config = config;
        this.loadedNames = new HashSet<>();
        initAdapters();
    }

    /**
     * 获取 AdapterManager 单例实例
     * 
     * <p>必须先调用 {@code initialize()} 方法初始化后才能获取实例。
     * 
     *
     * @return AdapterManager 单例实例
     * @throws RuntimeException 如果未初始化
     */
    public static AdapterManager getInstance() {
        // instance is only assigned by initialize, so calling this first throws instead of
        // returning null.
        if (instance == null) {
            throw new RuntimeException(StringCrypto.decrypt(""));
        }
        return instance;
    }

    /**
     * 注册指定名称的适配器
     * 
     * <p>调用 resolveAdapter() 解析适配器实例，并将其添加到映射表中。
     * 
     *
     * @param name 广告平台名称
     * @return true 表示注册成功且不是 FallbackAdapter，false 表示使用了回退适配器
     */
    private boolean registerAdapter(String name) {

        // resolveAdapter never returns null, so the map always gains an entry here, even for an
        // unknown platform.
        AdRequest2 adapter = resolveAdapter(name);
        adapters.put(name, adapter);
        // The map entry stays even when this returns false, so getAdapter finds a FallbackAdapter
        // under that name while loadedNames does not list it.
        return !(adapter instanceof FallbackAdapter);
    }

    /**
     * 从注册表中注册 Provider
     * 
     * <p>遍历 ProviderRegistry 中的所有 Provider，加载对应的平台。
     * 跳过名称为空或已存在的 Provider。
     * 
     */
    private void registerFromRegistry() {

        Set<Provider> providers = ProviderRegistry.getProviders();
        for (Provider provider : providers) {
            String name = provider.getProviderName();
            // Providers with no name cannot be keyed, so they are logged and skipped.
            if (TextUtils.isEmpty(name)) {
                Logger3.warn(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + provider.getClass().getCanonicalName() + StringCrypto.decrypt(""));
            }else {
                // loadedNames stores upper-cased names, so a provider named "abc" is skipped when
                // "ABC" is already loaded.
                if (!loadedNames.contains(name.toUpperCase())) {
                    loadSource(name, StringCrypto.decrypt(""));
                }else {
                    Logger3.warn(StringCrypto.decrypt(""), 
                                "");
                }
            }
        }
    }

    /**
     * 实例化适配器对象
     * 
     * <p>通过反射创建适配器实例，并将其添加到适配器映射表和已加载名称集合中。
     * 
     *
     * @param name 广告平台名称
     * @param clazz 适配器类
     */
    private void instantiateAdapter(String name, Class<? extends AdRequest2> clazz) {

        AdRequest2 adapter;
        try {
            // Class.newInstance needs an accessible no-arg constructor; any exception leaves
            // adapter null and nothing is registered.
            adapter = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            adapter = null;
        }
        if (adapter != null) {
            // The map key is whatever the adapter reports from getName, not the name argument,
            // while loadedNames gets the upper-cased argument.
            adapters.put(adapter.getName(), adapter);
            loadedNames.add(name.toUpperCase());

        }
    }

    /**
     * 通知初始化回调结果
     * 
     * <p>如果回调对象不为空，则将成功或失败结果传给它。
     * 
     *
     * @param callback 初始化回调监听器
     * @param success 是否初始化成功
     * @param info 成功或失败的信息
     */
    private void notifyCallback(Logger4 callback, boolean success, String info) {
        // A null callback is allowed and silently drops the result.
        if (callback == null)
            return;
        callback.log(success, info);
    }

    /**
     * 加载指定的广告平台
     * 
     * <p>如果所有参数都非空，调用 registerAdapter() 注册适配器；注册成功且版本校验通过时，
     * 将平台名称添加到已加载集合中。
     * 
     *
     * @param name 广告平台名称
     * @param strings 初始化参数（可变长度）
     * @return true 表示加载成功，false 表示参数为空或注册失败
     */
    private boolean loadSource(String name, String... strings) {

        boolean result = false;

        // anyEmpty returns false for an empty array, so a call with no strings still registers;
        // loadSource("X", "id", "") registers nothing and returns false.
        if (!anyEmpty(strings)) {

            boolean success = registerAdapter(name);
            // The version check runs only for a non-fallback adapter; in debug mode it can throw,
            // and that exception leaves the constructor. The name reaches loadedNames only when
            // both pass.
            if (success && checkVersion(name)) {
                loadedNames.add(name.toUpperCase());
            }
            // checkVersion either returns true or throws, so the result reflects registration
            // alone.
            result = success;
        }
        return result;
    }

    /**
     * 初始化所有适配器
     * 
     * <p>从配置中加载各个平台的适配器。
     * 如果可以加载（远程配置管理器未启用），则启动所有默认适配器。
     * 最后从注册表中注册额外的 Provider。
     * 
     */
    private void initAdapters() {

        // The adapter map is cleared on reuse, but loadedNames is left as it is.
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }


        // Each call pairs a platform with the config values it needs; if any of them is null or
        // empty, the platform is skipped. Platforms given two values, such as a key and a secret,
        // need both.
        loadSource(StringCrypto.decrypt(""), config.getAdListenerId());
        loadSource(StringCrypto.decrypt(""), config.getTrackingKey());
        loadSource(StringCrypto.decrypt(""), config.getVersionName());
        loadSource(StringCrypto.decrypt(""), config.getPrimaryKey(), config.getSecondaryKey());
        loadSource(StringCrypto.decrypt(""), config.getNetworkKey());
        loadSource(StringCrypto.decrypt(""), config.getAppKey(), config.getAppSecret());
        loadSource(StringCrypto.decrypt(""), config.getBannerKey());
        loadSource(StringCrypto.decrypt(""), config.getVersionCode());
        loadSource(StringCrypto.decrypt(""), config.getFullscreenKey());
        loadSource(StringCrypto.decrypt(""), config.getRewardKey(), config.getRewardSecret());
        loadSource(StringCrypto.decrypt(""), config.getNativeKey());
        loadSource(StringCrypto.decrypt(""), config.getDrawKey());
        loadSource(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        loadSource(StringCrypto.decrypt(""), config.getSplashKey());
        loadSource(StringCrypto.decrypt(""), config.getFeedKey());
        loadSource(StringCrypto.decrypt(""), config.getInterstitialKey(), config.getInterstitialSecret());
        loadSource(StringCrypto.decrypt(""), config.getRequestOptions());
        loadSource(StringCrypto.decrypt(""), config.getCustomKey());
        loadSource(StringCrypto.decrypt(""), config.getVideoKey(), config.getVideoSecret());

        // Default adapters start right away only when AppCore has a config and remote config sync
        // is off; otherwise startAll waits for a later caller.
        if (canLoad()) {
            startAll();
        }
        // Providers are registered last, so names already loaded by the calls above are skipped
        // there.
        registerFromRegistry();
    }

    /**
     * 根据名称创建适配器实例
     * 
     * <p>从适配器类映射表中查找对应的适配器类，通过反射创建实例。
     * 如果创建成功，将其添加到适配器映射表和已加载名称集合中。
     * 如果参数中包含空值，记录警告日志并不创建适配器。
     * 
     *
     * @param name 广告平台名称
     * @param strings 初始化参数（可变长度）
     * @throws IllegalArgumentException 如果找不到对应的适配器类
     */
    private void createAdapterByName(String name, String... strings) {

        // An unknown name throws before the arguments are checked, so even empty arguments cannot
        // bypass this.
        Class<? extends AdRequest2> clazz = adapterClasses.get(name);
        if (clazz == null) {
            throw new IllegalArgumentException(StringCrypto.decrypt(""));
        }

        // With any empty argument the class is never instantiated; only a warning is logged.
        if (!anyEmpty(strings)) {
            AdRequest2 adapter = null;
            try {
                adapter = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.warn(null, clazz.getSimpleName() + StringCrypto.decrypt(""));
            }
            if (adapter != null) {
                adapters.put(adapter.getName(), adapter);
                loadedNames.add(name.toUpperCase());
                Logger3.info(null, StringCrypto.decrypt("") + adapter.getClass().getSimpleName());
            }
        } else {
            Logger3.warn(null, StringCrypto.decrypt("") + clazz.getSimpleName() + 
                        StringCrypto.decrypt(""));
        }
    }

    /**
     * 检查参数数组中是否有空值
     * 
     * <p>遍历参数数组，只要有一个为空（null 或空字符串），就返回 true。
     * 
     *
     * @param strings 参数数组
     * @return true 表示有空值，false 表示全部非空
     */
    private boolean anyEmpty(String... strings) {

        // A null or zero-length array counts as having no empty values. For example, anyEmpty() is
        // false and anyEmpty("a", null) is true.
        if (strings == null || strings.length == 0) {
            return false;
        }

        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分发回调结果
     * 
     * <p>调用 AdapterManager 的 notifyCallback() 方法，通知初始化结果。
     * 
     *
     * @param adapterManager AdapterManager 实例
     * @param callback 初始化回调监听器
     * @param status 是否初始化成功
     * @param info 成功或失败的信息
     */
    public static void dispatchCallback(AdapterManager adapterManager, Logger4 callback, boolean status, String info) {
        // Static bridge used by the anonymous InitCallback in initAdapter to reach the private
        // notifyCallback.
        adapterManager.notifyCallback(callback, status, info);
    }

    /**
     * 注册广告平台配置
     * 
     * <p>将配置添加到 sourceConfigs 映射表中，以平台名称为键。
     * 
     *
     * @param sourceConfig 广告平台配置对象
     */
    public static void registerConfig(AdSourceConfig sourceConfig) {
        // Configs with a null or empty name are ignored; a later config with the same name
        // replaces the earlier one.
        if (sourceConfig != null && !TextUtils.isEmpty(sourceConfig.name)) {
            sourceConfigs.put(sourceConfig.name, sourceConfig);
        }
    }

    /**
     * 检查是否可以加载适配器
     * 
     * <p>如果应用配置不为空且远程配置管理器未启用，则返回 true。
     * 
     *
     * @return true 表示可以加载适配器，false 表示不加载
     */
    private boolean canLoad() {

        // A missing app config or enabled remote sync each block loading; both must pass for true.
        if (AppCore.getConfig() == null) {
            return false;
        }

        if (ConfigSyncManager.getInstance().isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * 检查广告平台版本
     * 
     * <p>仅在调试模式下执行。从 AdVersionRegistry 查找当前安装的版本和建议的版本，
     * 如果当前版本低于建议版本，则抛出运行时异常。
     * 
     *
     * @param name 广告平台名称
     * @return 始终返回 true
     * @throws RuntimeException 如果版本不兼容
     */
    private boolean checkVersion(String name) {

        if (AppCore.isDebugMode()) {
            AdVersionRegistry.AdVersionInfo adVersionInfo = AdVersionRegistry.lookupInfo(name);
            AdVersionRegistry.AdVersionInfo suggestedVersionInfo = AdVersionRegistry
                    .getVersionInfo(name);
            // Only debug mode compares numeric target codes. For example, an installed code of 5
            // against a suggested code of 7 throws with the suggested version name. A null
            // installed lookup skips the check.
            if (adVersionInfo != null &&
                    adVersionInfo.getTargetCode() < suggestedVersionInfo.getTargetCode()) {
                throw new RuntimeException(StringCrypto.decrypt("") + name + StringCrypto.decrypt("")
                        + suggestedVersionInfo.getTargetName());
            }
        }
        return true;
    }

    /**
     * 获取广告平台配置
     * 
     * <p>从 sourceConfigs 映射表中查找并返回指定名称的配置对象。
     * 
     *
     * @param name 广告平台名称
     * @return 广告平台配置对象，如果不存在则返回 null
     */
    @Nullable
    public static AdSourceConfig getSourceConfig(String name) {
        return sourceConfigs.get(name);
    }

    /**
     * 初始化 AdapterManager 单例实例（线程安全）
     * 
     * <p>使用双重检查锁定确保线程安全。如果实例已存在，则直接返回；
     * 否则在同步块中创建新实例。
     * 
     *
     * @param config 广告配置对象
     * @return AdapterManager 单例实例
     */
    public static AdapterManager initialize(AdConfig4 config) {
        // Once an instance exists, later calls ignore their config argument and return the
        // existing manager.
        if (instance == null) {
            synchronized (AdapterManager.class) {
                if (instance == null) {
                    instance = new AdapterManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有已注册的适配器
     * 
     * <p>返回适配器映射表中所有适配器实例的列表。
     * 
     *
     * @return 适配器列表
     */
    public List<AdRequest2> getAdapters() {
        // Returns a new list, so changes to it do not touch the adapter map.
        return new ArrayList<>(adapters.values());
    }

    /**
     * 初始化指定的广告平台适配器
     * 
     * <p>根据平台名称获取适配器，如果适配器不存在则返回错误。
     * 如果适配器未初始化，则调用其 init() 方法进行初始化，
     * 并在回调中分发结果。如果已初始化，则直接返回成功。
     * 
     *
     * @param type 广告平台名称
     * @param callback 初始化回调
     */
    public void initAdapter(String type, Logger4 callback){
        AdRequest2 adapter = getAdapter(type);
        // A name with no map entry gets an immediate failure callback.
        if (adapter == null){
            notifyCallback(callback, false, StringCrypto.decrypt(""));
            return;
        }
        if (!adapter.isInitialized()) {
            // The second isInitialized check inside the lock stops a caller that waited for the
            // lock from calling init again after another caller finished it.
            synchronized (type) {
                if (!adapter.isInitialized()) {
                    // The outcome reaches the caller's callback only through
                    // InitCallback.onResult, not when initAdapter returns.
                    adapter.init(AppCore.getApplication(), AppCore.getConfig(), new AdRequest2.InitCallback() {
                        @Override
                        public void onResult(boolean status, String msg) {
                            dispatchCallback(AdapterManager.this, callback, status, msg);
                        }
                    });
                }else {
                    // An adapter found initialized after taking the lock reports success with an
                    // empty message.
                    notifyCallback(callback, true, "");
                }
            }
        }else {
            // An already-initialized adapter reports success at once, without taking the lock.
            notifyCallback(callback, true, "");
        }
    }

    /**
     * 加载所有广告平台
     * 
     * <p>遍历远程配置中的所有平台，为未加载的平台创建或加载适配器。
     * 如果是调试模式，记录详细的日志。
     * 
     */
    public void initAllSources() {

        // Sources come from the remote config map; each key is handled on its own pass.
        Map<String, AdSourceIDConfig> configs = AdSourceManager.getInstance().getConfigs();
        Set<String> keys = configs.keySet();
        for (String key : keys) {

            AdSourceIDConfig idConfig = configs.get(key);
            // Keys already in loadedNames, or keys whose config is null, are only logged.
            if (!loadedNames.contains(key) && idConfig != null) {

                List<String> strings = new ArrayList<>();

                // Only non-empty fields are collected, in the order appId, appKey, appSecret, so
                // args never holds an empty string. For example, appId "a", an empty appKey and
                // appSecret "s" give ["a", "s"].
                if (!TextUtils.isEmpty(idConfig.appId)) {
                    strings.add(idConfig.appId);
                }
                if (!TextUtils.isEmpty(idConfig.appKey)) {
                    strings.add(idConfig.appKey);
                }
                if (!TextUtils.isEmpty(idConfig.appSecret)) {
                    strings.add(idConfig.appSecret);
                }
                String[] args = strings.toArray(new String[0]);

                if (AppCore.isDebugMode()) {
                    Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + " " + idConfig.toString());
                    // 只记录参数个数，不输出密钥内容
                    Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + " " + args.length);
                }

                // The branch depends on whether adapterClasses contains the key, but both calls
                // pass idConfig.platform as the name. createAdapterByName then looks up by
                // platform and throws if platform is not a key.
                if (adapterClasses.containsKey(key)) {
                    Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    createAdapterByName(idConfig.platform, args);
                }else {
                    Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    // An empty args array still registers here, because anyEmpty treats no
                    // arguments as none empty.
                    loadSource(idConfig.platform, args);
                }
            }else {
                Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
            }
        }
    }

    /**
     * 设置调试模式
     * 
     * <p>遍历所有适配器，设置其调试模式。如果适配器映射表为空，记录警告日志。
     * 
     *
     * @param mode 是否启用调试模式
     */
    public void setDebugMode(boolean mode) {

        // The flag is applied to every adapter in the map, including fallback adapters.
        if (adapters == null){
            Logger3.warn(null, StringCrypto.decrypt(""));
            return;
        }
        for (AdRequest2 adRequest2 : adapters.values()) {
            adRequest2.setDebug(mode);
        }
    }

    /**
     * 根据名称获取适配器
     * 
     * <p>从适配器映射表中查找指定名称的适配器实例。
     * 
     *
     * @param name 广告平台名称
     * @return 适配器实例，如果不存在则返回 null
     */
    public AdRequest2 getAdapter(String name) {
        // Returns null for names never registered; fallback entries are returned like real
        // adapters.
        return adapters.get(name);
    }

    /**
     * 解析适配器实例
     * 
     * <p>尝试从以下来源获取适配器：
     * <ol>
     *   <li>内置注册表（BuiltinRegistry）- 优先使用内置适配器</li>
     *   <li>Provider 注册表（ProviderRegistry）- 使用外部 Provider</li>
     *   <li>回退适配器（FallbackAdapter）- 如果都不存在</li>
     * </ol>
     * 
     *
     * @param name 广告平台名称
     * @return 适配器实例（永不为空）
     */
    public AdRequest2 resolveAdapter(String name) {
        // The built-in registry takes priority, so a provider with the same name is never
        // consulted.
        AdRequest2 adapter = BuiltinRegistry.create(name);
        if (adapter != null) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + name);
            return adapter;
        }
        Provider provider = ProviderRegistry.findProvider(name);
        if (provider != null) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + name);
            // Provider-backed platforms are wrapped so they act as an AdRequest2 adapter.
            return new AsyncInitializer(provider);
        }
        Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + name + StringCrypto.decrypt("") + name + 
                    StringCrypto.decrypt("") + name + StringCrypto.decrypt(""));
        // The final fallback means this method never returns null.
        return new FallbackAdapter(name);
    }

    /**
     * 启动指定的适配器
     * 
     * <p>获取指定名称的适配器，如果存在且未初始化，则调用其 start() 方法启动。
     * 
     *
     * @param name 广告平台名称
     */
    public void startAdapter(String name) {
        AdRequest2 adapter = getAdapter(name);
        // start is called without any callback, unlike init in initAdapter; missing or already
        // initialized adapters are ignored.
        if (adapter != null && !adapter.isInitialized()) {
            synchronized (name) {
                if (!adapter.isInitialized()) {
                    adapter.start(AppCore.getApplication(), AppCore.getConfig());
                }
            }
        }
    }

    /**
     * 启动所有默认适配器
     * 
     * <p>遍历所有默认平台的适配器，如果未初始化且未启动，则调用其 start() 方法。
     * 完成后将管理器标记为已启动，之后的调用直接返回。
     * 
     */
    public void startAll() {
        // initialized marks only that startAll has run, not that any adapter is ready; later calls
        // return at once.
        if (initialized) return;
        for (String key : defaultKeys) {
            AdRequest2 adapter = getAdapter(key);
            if (adapter != null && !adapter.isInitialized()) {
                synchronized (key) {
                    // Adapters that are already started are skipped as well, so start is not
                    // called twice for one default adapter.
                    if (!adapter.isInitialized() && !adapter.isStarted()) {
                        adapter.start(AppCore.getApplication(), AppCore.getConfig());
                    }

                }
            }
        }

        // Set after the loop even when some default keys had no adapter or none were started.
        initialized = true;
    }

    /**
     * 获取已加载的广告平台名称集合
     * 
     * <p>返回 loadedNames 集合的不可变视图，防止外部修改。
     * 
     *
     * @return 已加载平台名称的不可变集合
     */
    public Set<String> getLoadedNames() {
        // The read-only view is backed by the live set, so names added later show up through it.
        return Collections.unmodifiableSet(loadedNames);
    }
}
