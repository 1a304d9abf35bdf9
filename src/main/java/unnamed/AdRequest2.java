package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告源（一个广告平台 SDK）的适配器基类：由 AdapterManager 反射创建，负责初始化该平台 SDK，
 * 并作为该平台各 loader 的来源。
 * <p>
 * 各平台子类给同一步骤起了不同的名字（名称 getAdSdkName/getSdkName/getTag，带回调初始化
 * loadSdk/execute/initWithCallback，初始化 initSdk/initialize/onInitialize ...）。基类的默认实现把
 * 这些名字依次串起来，子类覆写其中任何一个即生效。
 */
public abstract class AdRequest2 {

    /** SDK 初始化结果回调。 */
    public interface InitCallback {
        void onResult(boolean success, String msg);
    }

    private volatile boolean initialized;
    private volatile boolean started;
    private boolean debug;

    // ---- 名称 ----

    public String getName() {
        return getAdSdkName();
    }

    public String getAdSdkName() {
        return getSdkName();
    }

    public String getSdkName() {
        return getTag();
    }

    public String getTag() {
        return null;
    }

    public String getKey() {
        return getName();
    }

    public String getSourceId() {
        return getKey();
    }

    // AdLoaderCreator 对同一名字的叫法
    public String getAdSource() {
        return getSourceId();
    }

    // 找不到版本信息时日志里用的名字
    public String getFallback() {
        return getName();
    }

    public String getSdkVersion() {
        return null;
    }

    public int getSdkType() {
        return 0;
    }

    // ---- 状态 ----

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isReady() {
        return initialized;
    }

    public boolean isAutoInitEnabled() {
        return true;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    // ---- 初始化 ----

    /** 初始化 SDK，结束时回调（成功后 isInitialized 为 true）。 */
    public void init(Context context, AdConfig4 config, final InitCallback callback) {
        started = true;
        loadSdk(context, config, (success, msg) -> {
            initialized = success;
            if (callback != null) {
                callback.onResult(success, msg);
            }
        });
    }

    /** 不关心结果的初始化。 */
    public void start(Context context, AdConfig4 config) {
        init(context, config, null);
    }

    public void loadSdk(Context context, AdConfig4 config, InitCallback callback) {
        execute(context, config, callback);
    }

    public void execute(Context context, AdConfig4 config, InitCallback callback) {
        initWithCallback(context, config, callback);
    }

    // 默认：同步初始化后即报成功
    public void initWithCallback(Context context, AdConfig4 config, InitCallback callback) {
        initSdk(context, config);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public void initSdk(Context context, AdConfig4 config) {
        initialize(context, config);
    }

    public void initialize(Context context, AdConfig4 config) {
        onInitialize(context, config);
    }

    public void onInitialize(Context context, AdConfig4 config) {
    }

    // 子类在 SDK 初始化有了结果时调用（AdSdkInitializer、AsyncInitializer）
    public void onInitSuccess() {
        initialized = true;
    }

    public void onInitFailure() {
        initialized = false;
    }

    // AdSdkInitializer2 的叫法
    public void reportInit() {
        onInitSuccess();
    }

    // GdtSdkInitializer 对同一状态的叫法
    public void setTokenAcquired() {
        onInitSuccess();
    }

    public boolean isPendingToken() {
        return isInitialized();
    }

    // ---- 能力查询 ----

    public boolean isSuccessStatus(int status) {
        return isValidType(status);
    }

    public boolean isValidType(int type) {
        return isSupportedAdType(type);
    }

    public boolean isSupportedAdType(int type) {
        return isActionSupported(type);
    }

    public boolean isActionSupported(int action) {
        return supportsFeature(action);
    }

    public boolean supportsFeature(int feature) {
        return false;
    }

    public boolean isSplashAdType(int scene) {
        return false;
    }

    // ---- 隐私与生命周期 ----

    // 个性化推荐/隐私开关变化
    public void updateConfig(boolean enabled) {
        setPersonalRecommend(enabled);
    }

    public void setPersonalRecommend(boolean enabled) {
        setPrivacyAgreed(enabled);
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    // AppCore.notifyListeners 的叫法：前台换了 Activity
    public void setActivity(Activity activity) {
        checkPermissionsOnResume(activity);
    }

    public void checkPermissionsOnResume(Activity activity) {
        onActivityStarted(activity);
    }

    public void onActivityStarted(Activity activity) {
        onActivityCreated(activity);
    }

    public void onActivityCreated(Activity activity) {
    }
}
