package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 一条原生（信息流）广告的素材与交互：包着广告平台的原生广告对象 {@code data}，
 * 给渲染视图取标题、描述、图片、按钮文字等素材，并把容器与可点击视图注册给平台。
 * <p>
 * 各平台子类给同一动作起了不同的名字（注册容器 bindView/bindAdView/registerViews，注册点击
 * registerInteraction/registerInteractionViews ...），默认实现依次串起，子类覆写其一即可。
 */
public abstract class NativeAdData<T> {

    public T data;

    @Nullable
    protected AdCallback3 callback;

    protected Context context;

    // 正在渲染本广告的视图
    protected NativeAdLayout adLayout;

    // 图片地址，子类第一次取 getImageUrls 时从平台对象填入
    protected List<String> imageUrls;

    public NativeAdData(T data, @Nullable AdCallback3 callback) {
        this.data = data;
        this.callback = callback;
    }

    public T getData() {
        return data;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public AdCallback3 getAdListener() {
        return callback;
    }

    public void setAdListener(@Nullable AdCallback3 callback) {
        this.callback = callback;
    }

    // ---- 素材 ----

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getSubTitle() {
        return getDescription();
    }

    public String getButtonText() {
        return null;
    }

    public String getCallToAction() {
        return getButtonText();
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return null;
    }

    // 第一张大图
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        return urls != null && !urls.isEmpty() ? urls.get(0) : null;
    }

    // 视频等素材视图，没有时为 null
    public View getMediaView() {
        return getAdView();
    }

    public View getAdView() {
        return null;
    }

    // 平台角标图标
    public int getIconResId() {
        return getLogoResId();
    }

    public int getLogoResId() {
        return getAdTagResId();
    }

    public int getAdTagResId() {
        return 0;
    }

    public String getLogoUrl() {
        return null;
    }

    public String getAdMark() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public String getAdSourceName() {
        return getSource();
    }

    public String getSource() {
        return null;
    }

    public String getMediaExtra() {
        return null;
    }

    public boolean isDownloadAd() {
        return isDownloadType();
    }

    public boolean isDownloadType() {
        return false;
    }

    // ---- 生命周期与注册 ----

    public void onPrepare() {
    }

    public void destroyAd() {
    }

    public void registerView(NativeAdLayout layout) {
        this.adLayout = layout;
        onPrepare();
    }

    // 注册广告容器
    public void registerContainers(@NonNull ViewGroup container, @NonNull View view) {
        bindView(container, view);
    }

    public void bindView(@NonNull ViewGroup container, @NonNull View view) {
        bindAdView(container, view);
    }

    public void bindAdView(@NonNull ViewGroup container, @NonNull View view) {
        registerViews(container, view);
    }

    public void registerViews(@NonNull ViewGroup container, @NonNull View view) {
    }

    // 平台报告曝光、点击时子类调用：转给广告回调（handleShow 是 recordExposure 的另一个叫法）
    public void recordExposure() {
        if (callback != null) {
            callback.onAdShowed();
        }
    }

    public void handleShow() {
        recordExposure();
    }

    public void handleClick() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    // 注册可点击视图
    public void registerClickableViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        registerInteraction(container, clickViews);
    }

    public void registerInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        registerInteractionViews(container, clickViews);
    }

    public void registerInteractionViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
    }
}
