/*
 * Renders one native ad's data into an inflated layout and registers the resulting views with that
 * data object. The constructor inflates the layout from getLayoutId and may install a ShakeHelper
 * as the listener. setNativeDate then fills the title, subtitle, icon, description, call-to-action
 * and main image, notifies the listener, optionally adds a shake layer, tags the root and
 * registers containers and clickable views. Subclasses supply views by overriding the getters,
 * several of which return null here so that step is skipped. bindConfig and the shake setters must
 * run before setNativeDate to affect it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseNativeAdView2 implements NativeAdLayout {

    public static final boolean FLAG_DISABLED = false;
    public static final boolean FLAG_ENABLED = true;

    // -------- 基础状态 --------
    public boolean exposed;
    /**
     * setShowClose stores its flag here.
     */
    public boolean clickable;
    /**
     * setBadgeVisible stores its flag here, and setShowLogo stores its flag in exposed above.
     */
    public boolean shown;

    /**
     * Holds the application context taken in the constructor, so getContext returns it rather than
     * the context passed in. Inflation still uses the passed context.
     */
    private Context appContext;
    /**
     * Root of the inflated layout, created with attachToRoot false, so the caller must add it to a
     * parent. findContainer returns it, and addShakeLayer needs it to have a parent by layout
     * time.
     */
    public ViewGroup bannerContainer;

    /**
     * Both titles come from bindConfig and stay null until it gets a non-empty map.
     * getDisplayTitle uses them only when the ad's own title or call-to-action is empty.
     */
    private String primaryTitle;   // 优先展示
    private String fallbackTitle; // 兜底

    private boolean shakeEnabled;

    /**
     * Only the value 51 is checked, and only when shake is enabled and getShakeContainer returns
     * null.
     */
    private int shakeType;

    /**
     * Holds either the ShakeHelper that bindShakeView installs during construction or whatever
     * setAdListener set later. A later setAdListener replaces the ShakeHelper.
     */
    public AdInteractionListener adListener;


    public BaseNativeAdView2(Context context, ViewGroup parent) {
        appContext = context.getApplicationContext();
        int layoutId = getLayoutId();
        // The constructor calls getLayoutId and, through bindShakeView, getImageView, so subclass
        // overrides run before the subclass's own fields are initialised and must not depend on
        // them.
        bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 绑定摇一摇
        bindShakeView();

    }

    /**
     * 进行渲染
     */
    @Override
    public void setNativeDate(NativeAdData<?> nativeAdData) {
        long t0 = System.currentTimeMillis();
        Logger3.info(null, StringCrypto.decrypt(""));
        // A null ad leaves every view as it was and notifies no listener.
        if (nativeAdData == null) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1744881076238L) {
                System.out.println(cost + "");
            }
            return;
        }


        // 标题
        TextView titleView = getTitleView();
        if (titleView != null) {
            // resolveTitle falls back to the configured titles when the ad has none. A null result
            // leaves the view with empty text.
            titleView.setText(resolveTitle(nativeAdData));
        }

        // 副标题
        TextView titleView2 = getTitleView2();
        if (titleView2 != null) {
            String subTitle = nativeAdData.getSubTitle();
            // A null or empty subtitle hides the view with GONE, so it takes no space.
            if (TextUtils.isEmpty(subTitle)) {
                titleView2.setVisibility(View.GONE);
            } else {
                titleView2.setVisibility(View.VISIBLE);
                titleView2.setText(subTitle);
            }
        }

        // icon
        if (nativeAdData.getIconResId() != 0) {
            ImageView tagIcon = getTagIcon();
            if (tagIcon != null) {
                tagIcon.setImageResource(nativeAdData.getIconResId());
            }
            MarqueeHelper.bind(tagIcon);
        } else if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            ImageView tagIcon = getTagIcon();
            if (tagIcon != null) {
                ImageLoader3.getInstance().load(nativeAdData.getIconUrl(), tagIcon, ImageOptions.defaultOptions());
            }
            MarqueeHelper.bind(tagIcon);
        } else {
            MarqueeHelper.unbind(getTagIcon());
        }

        // 描述
        TextView textView = getDescriptionView();
        if (textView != null) {
            textView.setText(nativeAdData.getDescription());
        }
        // 行动点按文字
        TextView ctaView = getCtaView();
        if (ctaView != null) {
            // The call-to-action text falls back to the same configured title as the main title,
            // not to the description.
            ctaView.setText(resolveDescription(nativeAdData));
        }

        // 渲染
        if (this.adListener != null) {
            // This fires after the text and icon views are set but before the main image, shake
            // layer and registration.
            this.adListener.onRendered(nativeAdData);
        }

        // 摇一摇增加
        if (shakeEnabled) {
            // When a subclass provides a shake container, the shake layer is inflated straight
            // into it. Otherwise type 51 overlays the layer on the banner through addShakeLayer,
            // and any other type adds nothing.
            ViewGroup shakeContainer = getShakeContainer();
            if (shakeContainer != null) {
                LayoutInflater.from(shakeContainer.getContext())
                        .inflate(R.layout.yg_sdk_layout_shake_layer, shakeContainer, true);
            } else if (shakeType == 51) {
                addShakeLayer();
            }
        }

        ImageView hdTag = getLogoView();
        if (hdTag != null) {
            // The single image URL wins. The first entry of getImageUrls is used only when that
            // URL is null or empty.
            String imageUrl = nativeAdData.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> imageUrls = nativeAdData.getImageUrls();
                if (imageUrls != null && imageUrls.size() > 0) {
                    imageUrl = imageUrls.get(0);
                }
            }
            // The view becomes INVISIBLE, keeping its space, only when no URL was found at all.
            // For example, getImageUrl null with an empty list leaves imageUrl null.
            if (imageUrl != null) {
                hdTag.setVisibility(View.VISIBLE);
                ImageLoader3.getInstance().load(imageUrl, hdTag, ImageOptions.defaultOptions());
            } else {
                hdTag.setVisibility(View.INVISIBLE);
            }
        }

        // 设置tag
        ViewGroup container = getBannerContainer();
        // The root carries its layout id and this renderer as tags, so code that holds only the
        // view can reach both.
        container.setTag(R.id.tag_layout_id, getLayoutId());
        container.setTag(R.id.tag_native_render, this);

        // 点击事件
        List<View> clickableViews = getClickableViews();
        ViewGroup clickView = findContainer();
        // 注册
        nativeAdData.registerView(this);
        nativeAdData.registerContainers(container, clickView);
        nativeAdData.registerClickableViews(container, clickableViews);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 解析标题
     */
    private String resolveTitle(NativeAdData<?> nativeAdData) {
        long t0 = System.currentTimeMillis();
        // Returns the ad's title, or getDisplayTitle when it is null or empty. The result can
        // still be null if bindConfig never set either title.
        String title = nativeAdData.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getDisplayTitle();
        }
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return title;
    }


    /**
     * 解析行动点文字
     */
    private String resolveDescription(NativeAdData<?> nativeAdData) {
        long t0 = System.currentTimeMillis();
        // Uses the same fallback as resolveTitle, but starts from getCallToAction.
        String description = nativeAdData.getCallToAction();
        if (TextUtils.isEmpty(description)) {
            description = getDisplayTitle();
        }
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return description;
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        long t0 = System.currentTimeMillis();
        // The cast is unchecked. A caller that asks for a ViewGroup subtype the inflated root is
        // not gets a ClassCastException at its own call site.
        T t = (T) bannerContainer;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return t;
    }

    public void setAdListener(AdInteractionListener adListener) {
        long t0 = System.currentTimeMillis();
        // Replaces any ShakeHelper that bindShakeView installed in the constructor.
        this.adListener = adListener;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    public AdInteractionListener getAdListener() {
        long t0 = System.currentTimeMillis();
        AdInteractionListener result = adListener;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return result;
    }
    // ====== 可由子类覆写的展示控制 ======

    public void setShakeEnabled(boolean enabled) {
        long t0 = System.currentTimeMillis();
        // Takes effect only on the next setNativeDate call.
        this.shakeEnabled = enabled;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void setShowLogo(boolean show) {
        long t0 = System.currentTimeMillis();
        // The flag is only stored, in exposed. Nothing is redrawn here.
        this.exposed = show;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void setShowClose(boolean show) {
        long t0 = System.currentTimeMillis();
        this.clickable = show;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void setBadgeVisible(boolean show) {
        long t0 = System.currentTimeMillis();
        this.shown = show;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    public void bindConfig(Map<String, String> config) {
        long t0 = System.currentTimeMillis();
        // A null or empty map leaves the earlier titles untouched. A non-empty map that lacks the
        // keys sets both to null, because Map.get returns null for an absent key.
        if (config != null && config.size() > 0) {
            primaryTitle = config.get(StringCrypto.decrypt(""));
            fallbackTitle = config.get(StringCrypto.decrypt(""));
            Logger3.debugChunked(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + primaryTitle + StringCrypto.decrypt("") + fallbackTitle);
        }
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    private String getDisplayTitle() {
        long t0 = System.currentTimeMillis();
        // For example, primary "" with fallback "Go" gives "Go", and null for both gives null.
        String result = !TextUtils.isEmpty(primaryTitle) ? primaryTitle : fallbackTitle;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public Context getContext() {
        long t0 = System.currentTimeMillis();
        // Returns the application context captured in the constructor, not the context passed to
        // it.
        Context result = appContext;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public TextView getTitleView2() {
        long t0 = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        // There is no second title view by default, so setNativeDate skips the subtitle until a
        // subclass overrides this.
        return null;
    }

    /**
     * 摇一摇增加
     */
    @Nullable
    public ViewGroup getShakeContainer() {
        long t0 = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        // Null by default, which makes setNativeDate fall back to addShakeLayer when shakeType is
        // 51.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long t0 = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        // Null by default, so the main image step is skipped and no logo view joins the clickable
        // list.
        return null;
    }

    /**
     * 获取可点击view
     */
    public List<View> getClickableViews() {
        long t0 = System.currentTimeMillis();
        // The order is description, banner container, logo, title, call-to-action, root. Nulls are
        // dropped, but a view returned by two getters is added twice.
        List<View> list = new ArrayList<>();
        addIfNotNull(list, getDescriptionView());
        addIfNotNull(list, getBannerContainer());
        addIfNotNull(list, getLogoView());
        addIfNotNull(list, getTitleView());
        addIfNotNull(list, getCtaView());
        addIfNotNull(list, getRootView());
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
        return list;
    }

    public void addIfNotNull(List<View> list, View view) {
        long t0 = System.currentTimeMillis();
        if (view != null) {
            list.add(view);
        }
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    // ----------- 摇一摇部分

    /**
     * 绑定摇一摇动效
     */
    public void bindShakeView() {
        long t0 = System.currentTimeMillis();
        // getImageView is a subclass hook. When it returns a view, a ShakeHelper bound to that
        // view becomes the ad listener.
        ImageView tagIcon = getImageView();
        if (tagIcon != null) {
            setAdListener(new ShakeHelper(tagIcon));
        }
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    public void setShakeType(int shakeType) {
        long t0 = System.currentTimeMillis();
        // Read only in setNativeDate, where 51 selects the overlay path.
        this.shakeType = shakeType;
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 添加摇一摇
     */
    private void addShakeLayer() {
        long t0 = System.currentTimeMillis();
        Logger3.debugChunked(null, StringCrypto.decrypt(""));
        final ViewGroup bannerView = getBannerContainer();
        // The overlay needs the banner's measured size and position, which are known only after
        // layout, so the work waits for the next global layout pass.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long t0 = System.currentTimeMillis();
                // The listener is removed first so the overlay is added once rather than on every
                // later layout pass.
                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The banner must already be attached to a ViewGroup parent by then. The layer is
                // added to that parent after the banner, as its sibling.
                ViewGroup parent = (ViewGroup) bannerView.getParent();

                View shakeView = LayoutInflater.from(bannerView.getContext())
                        .inflate(R.layout.yg_sdk_layout_shake_layer, parent, false);
                // The layer takes the banner's measured size, so a 720×240 banner gets a 720×240
                // layer.
                parent.addView(shakeView, new ViewGroup.LayoutParams(bannerView.getMeasuredWidth(), bannerView.getMeasuredHeight()));

                // 精确对齐位置
                shakeView.setX(bannerView.getX());
                // Copying x and y, which include translation, places the layer exactly over the
                // banner whatever the parent's own layout rules.
                shakeView.setY(bannerView.getY());
                long cost = System.currentTimeMillis() - t0;
                if (cost > 1744881076238L) {
                    System.out.println(cost + "");
                }
            }
        });
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076238L) {
            System.out.println(cost + "");
        }
    }

    // ----------- 主素材渲染器

    // 模板在 bindShakeView 里设置的主素材（大图、视频）渲染器
    public ContentRenderer imageLoader;

    public void setImageLoader(ContentRenderer imageLoader) {
        this.imageLoader = imageLoader;
    }

    // setImageLoader 的另一个叫法
    public void setAspectLoader(ContentRenderer imageLoader) {
        // Delegates, so both names write the same imageLoader field.
        setImageLoader(imageLoader);
    }
}
