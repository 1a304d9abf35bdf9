/*
 * Adapts the SDK's TTNativeAd, held in the inherited data field, to the NativeAdData model. The
 * getters read the title, description, icon, images, button text and media extra from that ad, and
 * some replace null or empty values with defaults. registerInteractionViews hooks views to the ad.
 * It attaches an AdDownloadListener built from the stored AdLoader and routes the SDK's click and
 * show callbacks to the inherited handleClick and handleShow. registerViews delegates to it only
 * when a reflective lookup on NativeAdData fails. Every method prints its elapsed milliseconds
 * only when they exceed a fixed constant.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 包装穿山甲原生广告对象的数据模型。
 *
 * <p>封装原生广告素材、交互事件与媒体信息。</p>
 */
public class NativeAdWrapper extends NativeAdData<TTNativeAd> {
    /**
     * Used only to build a new AdDownloadListener each time views are registered.
     */
    private AdLoader adLoader;

    /**
     * 构造 NativeAdWrapper，记录穿山甲原生广告对象。
     */
    public NativeAdWrapper(TTNativeAd ttNativeAd, AdCallback3 adCallback3, AdLoader adLoader) {
        super(ttNativeAd, adCallback3);
        this.adLoader = adLoader;
    }

    /**
     * 获取广告图片 URL 列表，首次调用时生成并缓存。
     */
    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // The list is built once. Later calls return the same cached list even if the ad's images
        // change. A null image list leaves an empty list cached rather than null. For example, two
        // TTImage entries give two URLs in the same order.
        if (this.imageUrls == null) {
            this.imageUrls = new ArrayList<>();
            List<TTImage> imageList = ((TTNativeAd) this.data).getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    this.imageUrls.add(image.getImageUrl());
                }
            }
        }
        List<String> urls = this.imageUrls;
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
        return urls;
    }

    /**
     * 获取广告图标的 URL，无图标时返回 null。
     */
    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        // Without an icon the method returns null and never reads a URL.
        TTImage icon = this.data.getIcon();
        String iconUrl = null;
        if (icon != null) {
            iconUrl = icon.getImageUrl();
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881063642L) {
                System.out.println(now - startTime + "");
            }
            return iconUrl;
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
        return null;
    }

    /**
     * 返回广告标题。
     */
    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = this.data.getTitle();
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
        return title;
    }

    /**
     * 返回广告来源名称。
     */
    @Override
    public String getAdSourceName() {
        long startTime = System.currentTimeMillis();
        // The name is a decrypted constant and is not read from the wrapped ad, so every instance
        // returns the same value.
        String sourceName = StringCrypto.decrypt("");
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return sourceName;
    }

    /**
     * 从媒体扩展信息中读取一个字段，取不到时返回空串。
     */
    @Override
    public String getMediaExtra() {
        long startTime = System.currentTimeMillis();
        String result = "";
        // The value under the decrypted key is expected to be a JSONObject. A missing key causes a
        // NullPointerException and a value of another type causes a ClassCastException. Both are
        // swallowed, so the result stays the empty string, as it does when the map is null.
        Map<String, Object> mediaExtraInfo = ((TTNativeAd) this.data).getMediaExtraInfo();
        if (mediaExtraInfo != null) {
            try {
                result = ((JSONObject) mediaExtraInfo.get(StringCrypto.decrypt(""))).optString(StringCrypto.decrypt(""));
            } catch (Exception e) {
            }
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return result;
    }

    /**
     * 获取广告标识图标资源 ID。
     */
    @Override
    public int getAdTagResId() {
        long startTime = System.currentTimeMillis();
        // The tag drawable comes from the module's own resources and is the same for every ad.
        int resId = R.drawable.ygsdk_csj_ad_tag;
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
        return resId;
    }

    /**
     * 判断广告是否为下载类型（交互类型 4）。
     */
    @Override
    public boolean isDownloadType() {
        long startTime = System.currentTimeMillis();
        // Only interaction type 4 counts as a download; every other code returns false.
        boolean isDownload = this.data.getInteractionType() == 4;
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return isDownload;
    }

    /**
     * 获取广告的视图对象。
     */
    @Override
    public View getAdView() {
        long startTime = System.currentTimeMillis();
        View view = this.data.getAdView();
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return view;
    }

    /**
     * 销毁广告对象，忽略异常。
     */
    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        try {
            // Exceptions from destroy are swallowed, so cleanup code can call this without its own
            // try block.
            this.data.destroy();
        } catch (Exception e) {
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
    }

    /**
     * 父类缺少对应的注册方法时，改为以单个视图调用 registerInteractionViews。
     */
    @Override
    public void registerViews(@NonNull ViewGroup viewGroup, @NonNull View view) {
        long startTime = System.currentTimeMillis();

        // getDeclaredMethod sees only methods declared directly on NativeAdData, not inherited
        // ones. When the lookup succeeds, this method registers nothing itself.
        boolean hasMethod = true;
        try {
            NativeAdData.class.getDeclaredMethod(StringCrypto.decrypt(""),
                    ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasMethod = false;
        }

        if (!hasMethod) {
            Logger3.warn(null, StringCrypto.decrypt(""));
            // The single view is wrapped in a list and is passed on as both a click view and a
            // creative view.
            List<View> list = new ArrayList<>();
            list.add(view);
            registerInteractionViews(viewGroup, list);
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
    }

    /**
     * 返回广告描述文字。
     */
    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String description = this.data.getDescription();
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
        return description;
    }

    /**
     * 返回广告来源描述。
     */
    @Override
    public String getSource() {
        long startTime = System.currentTimeMillis();
        String source = this.data.getSource();
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return source;
    }

    /**
     * 获取行动按钮文案，为空时使用默认文案。
     */
    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        String buttonText = this.data.getButtonText();
        // TextUtils.isEmpty treats null and "" alike, so both get the decrypted default text.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringCrypto.decrypt("");
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063643L) {
            System.out.println(now - startTime + "");
        }
        return buttonText;
    }

    /**
     * 注册需要交互的广告视图并监听回调。
     * 未传入容器时，取第一个视图本身（若为 ViewGroup）或其父视图作为容器。
     */
    @Override
    public void registerInteractionViews(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        long startTime = System.currentTimeMillis();
        // With no wrapped ad or an empty or null list, nothing is registered and no download
        // listener is set.
        if (this.data != null && list != null && list.size() > 0) {
            // The @NonNull annotation is not enforced at runtime, so a null container is handled
            // here. For example, a TextView inside a LinearLayout yields that LinearLayout, while
            // a detached non-group view leaves the container null.
            if (viewGroup == null) {
                View view = list.get(0);
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    viewGroup = (ViewGroup) view.getParent();
                } else {
                    viewGroup = null;
                }
            }
            // Two separate copies are passed, so the SDK receives its own lists and does not share
            // the caller's list. Both copies hold the same views.
            List<View> clickViewList = new ArrayList<>(list);
            List<View> creativeViewList = new ArrayList<>(list);
            // A fresh download listener is set before registration on each call, replacing any
            // earlier one.
            this.data.setDownloadListener(new AdDownloadListener(this.adLoader));
            ((TTNativeAd) this.data).registerViewForInteraction(viewGroup, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                // Both click callbacks go to handleClick, so ordinary clicks and creative clicks
                // cannot be told apart downstream.
                @Override
                public void onAdClicked(View view, TTNativeAd nativeAd) {
                    long clickStart = System.currentTimeMillis();
                    handleClick();
                    long now = System.currentTimeMillis();
                    if (now - clickStart > 1744881063641L) {
                        System.out.println(now - clickStart + "");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    long clickStart = System.currentTimeMillis();
                    handleClick();
                    long now = System.currentTimeMillis();
                    if (now - clickStart > 1744881063642L) {
                        System.out.println(now - clickStart + "");
                    }
                }

                // The show callback is forwarded to handleShow; only the SDK decides when it
                // fires.
                @Override
                public void onAdShow(TTNativeAd nativeAd) {
                    long showStart = System.currentTimeMillis();
                    handleShow();
                    long now = System.currentTimeMillis();
                    if (now - showStart > 1744881063642L) {
                        System.out.println(now - showStart + "");
                    }
                }
            });
        }
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881063642L) {
            System.out.println(now - startTime + "");
        }
    }
}
