/*
 * Puts a native ad's media into a parent container and sizes either the container or the media
 * view by aspect ratio. showContent is the entry point. With no media view, it builds an ImageView
 * whose corner style the constructor chose, and loads the first image URL. On completion it posts
 * showBitmap, which sets the container height from the bitmap ratio; a failed load retries through
 * loadRequest. With a media view, it adds the view and, per videoMode, registers a layout listener
 * that resizes the container or the media view. setVideoMode must precede showContent; imageStyle
 * is read later, when a bitmap or layout arrives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按媒体宽高比调整容器或媒体视图的尺寸，并显示图片或视频。
 */
public class AspectImageLoader extends ContentRenderer {

    public static final String TAG = StringDecoder.decode("");

    public static final int DEFAULT_VALUE = 1;

    public ViewGroup container;
    /**
     * When true, createImageView makes a circular view; this wins over any radius or per-corner
     * values.
     */
    private boolean autoCircle;
    /**
     * Set only by the four-corner constructor; createImageView applies per-corner radii only when
     * autoCircle is false and cornerRadius is not positive.
     */
    private boolean customCorner;
    /**
     * A single radius, applied only when greater than 0; the constructors that take no radius
     * store -1 here, so they get no uniform rounding.
     */
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerBottomLeft;
    private int cornerTopRight;
    private int cornerBottomRight;

    /**
     * 图片样式
     */
    @ImageStyle private int imageStyle = 1;
    /**
     * 视频显示模式
     */
    @VideoMode private int videoMode = 0;

    private String imageUrl;

    /**
     * Ensures showBitmap registers at most one layout listener while the container width is still
     * 0.
     */
    private boolean waitingForLayout = false;

    /**
     * 调用 {@link #loadRequest} 的次数
     */
    private int callCount;

    /**
     * 布局变化后重新显示图片的计数，只有第一次生效。
     */
    private final AtomicInteger pendingLoads = new AtomicInteger(0);

    /**
     * @param container 父容器
     */
    public AspectImageLoader(ViewGroup container) {
        // Chains to (container, false, -1): not circular, no radius and customCorner false, so
        // createImageView returns a plain ImageView.
        this(container, false);
    }

    public static void invokeLoad(final AspectImageLoader loader, final ImageLoadCallback listener) {
        // Static bridge so the anonymous load callback in showContent can reach the private
        // loadRequest.
        loader.loadRequest(listener);
    }

    private void loadRequest(final ImageLoadCallback listener) {
        // showContent's first load calls displayImage directly and skips this counter. The first
        // failure therefore arrives here with callCount 1 and is retried, and the second failure
        // makes it 2 and stops; loading is retried once in total.
        ++callCount;

        Logger3.info(TAG, StringDecoder.decode("") + callCount);
        if (callCount > 1) { // 回调一次加载一次，使用方需要控制单次请求
            Logger3.error(TAG, StringDecoder.decode(""));
            return;
        }

        Logger3.info(TAG, StringDecoder.decode(""));
        // The same callback is passed again, so a further failure comes back to this method.
        displayImage(listener);
    }

    public static AtomicInteger getPendingLoads(final AspectImageLoader loader) {
        // Shared with the layout listener in showBitmap, whose getAndIncrement lets only the first
        // layout change re-run showBitmap.
        return loader.pendingLoads;
    }

    public static int getImageStyle(final AspectImageLoader loader) {
        return loader.imageStyle;
    }

    /**
     * @param container 父容器
     * @param radius    圆角半径像素
     */
    public AspectImageLoader(ViewGroup container, int radius) {
        // Not circular; a positive radius gives uniform rounded corners, while 0 or a negative
        // value falls through to a plain ImageView.
        this(container, false, radius);
    }

    /**
     * @param container 父容器
     * @param isCircle  是否设置为圆形
     */
    public AspectImageLoader(ViewGroup container, boolean isCircle) {
        this(container, isCircle, -1);
    }

    /**
     * 方形圆角分设
     *
     * @param container   父容器
     * @param topLeft     左上角圆角半径
     * @param topRight    右上角圆角半径
     * @param bottomRight 右下角圆角半径
     * @param bottomLeft  左下角圆角半径
     */
    public AspectImageLoader(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.container = container;
        autoCircle = false;
        customCorner = true;
        cornerRadius = -1;
        // Each corner is stored under its own field, so the constructor's clockwise parameter
        // order does not matter; createImageView passes them on as topLeft, bottomLeft, topRight,
        // bottomRight.
        cornerTopLeft = topLeft;
        cornerBottomLeft = bottomLeft;
        cornerTopRight = topRight;
        cornerBottomRight = bottomRight;
        callCount = 0;
    }

    /**
     * @param isCircle 是否设置为圆形
     * @param radius   圆角半径像素，只有isCircle为false有效
     */
    public AspectImageLoader(ViewGroup container, boolean isCircle, int radius) {
        this.container = container;
        autoCircle = isCircle;
        cornerRadius = radius;
        callCount = 0;
    }

    private void displayImage(ImageLoadListener listener) {
        // With a null or empty URL nothing is loaded and the listener is never called, so neither
        // completion nor retry happens.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader3.getInstance().loadImage(imageUrl, ImageOptions.defaultOptions(), listener);
        }
    }

    /**
     * 按媒体宽高比调整媒体视图的宽高：横屏媒体按自身比例，其余按16:9并填充背景色。
     */
    public void matchMediaAspect(final View view) {
        // Width and height are 0 until the view is laid out, so the sizing runs in a global layout
        // callback rather than immediately.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 需要获取媒体视频的实际宽高，媒体在一个MediaViewLayout布局中
                View mediaView = view;
                if (view instanceof MediaViewLayout) {
                    // The size of the inner media view is measured, and that inner view is the one
                    // resized; the background colour further down still goes on the outer view.
                    mediaView = ((MediaViewLayout) view).getMediaViewLayout();
                }
                final int mediaWidth = mediaView.getWidth();
                final int mediaHeight = mediaView.getHeight();
                if (mediaWidth == 0 || mediaHeight == 0) {
                    return;
                }
                double mediaAspectRatio = (double) mediaWidth / mediaHeight;
                final boolean isHorizontal = mediaHeight < mediaWidth;
                // 非横屏媒体按16:9计算
                double fitAspectRatio = isHorizontal ? mediaAspectRatio : 16.f / 9;
                final int containerWidth = container.getWidth();
                final int containerHeight = container.getHeight();

                // Example with container width 1080: the 1280x720 media gives fitHeight 607 and
                // fitWidth (int)(607*1.777) = 1079. The 720x1280 media also gives fitHeight 607,
                // but fitWidth is 341, leaving side bars.
                final int fitHeight = (int) ((float) containerWidth / fitAspectRatio);
                // 适配的宽
                final int fitWidth = (int) ((float) fitHeight * mediaAspectRatio);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + mediaWidth + StringDecoder.decode("") + mediaHeight);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                // Truncation often leaves fitWidth a pixel short of the container width, as in
                // 1079 against 1080, so this test is usually true on the first pass.
                if (fitHeight != containerHeight || fitWidth != containerWidth) {
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + fitHeight);

                    mediaView.getLayoutParams().height = fitHeight;
                    if (fitWidth != 0) {
                        mediaView.getLayoutParams().width = fitWidth;
                    }
                    // 非横屏媒体填充背景色
                    if (!isHorizontal) {
                        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }

                    container.requestLayout();
                    // The listener removes itself only after a resize; while sizes already match
                    // it stays registered and re-runs on every global layout.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * 父容器高度自适应：按媒体宽高比（或按图片样式选定的比例）调整父容器的高。
     */
    public void adjustHeightToAspect(final View mediaView) {
        mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mediaWidth = mediaView.getWidth();
                int mediaHeight = mediaView.getHeight();
                if (mediaWidth == 0 || mediaHeight == 0) {
                    return;
                }
                // Removed as soon as sizes are non-zero, so the container height is set at most
                // once per call, from the first measured layout.
                mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                double mediaAspectRatio = (double) mediaWidth / mediaHeight;
                // imageStyle is read when the layout happens, not when the listener is registered.
                final boolean isPortrait = getImageStyle(AspectImageLoader.this) == 1;
                if (mediaHeight < mediaWidth) { // 横屏
                    if (!isPortrait) {
                        // Landscape media with a non-1 style gets a 9:16 ratio, making the
                        // container taller than wide: width 1080 gives height 1920.
                        mediaAspectRatio = 9.f / 16;
                    }
                } else if (isPortrait) {
                    // 非横屏按16:9的比例
                    mediaAspectRatio = 16.f / 9;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();

                // Example with width 1080: landscape 1280x720 with style 1 keeps 1.777 and gives
                // 607. Non-landscape media with style 1 also gives 607. Non-landscape media with
                // any other style keeps its own ratio.
                int fitHeight = (int) ((float) containerWidth / mediaAspectRatio);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + mediaWidth + StringDecoder.decode("") + mediaHeight);
                Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                if (fitHeight != containerHeight) {
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + fitHeight);
                    container.getLayoutParams().height = fitHeight;
                    container.requestLayout();
                }
            }
        });
    }

    /**
     * 设置图片样式
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    /**
     * 按图片宽高比调整容器高度并显示图片；容器宽度尚未确定时，等布局完成后再调整一次。
     */
    public void showBitmap(Bitmap bitmap, final ImageView imageView) {
        Logger3.info(TAG, StringDecoder.decode(""));
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        int containerWidth = container.getWidth();
        if (containerWidth != 0) {
            // The 16:9 height for the current width, used both as the portrait fallback and as the
            // reference for whether to request layout. Example: width 1080 gives 607.
            int fitHeight = (int) (containerWidth / (16.0F / 9));
            final double bitmapAspect = (double) bitmapWidth / bitmapHeight;
            int containerHeight;
            // 竖图按16:9的高度，其余按图片自身比例
            if (!(imageStyle == 1 && bitmapAspect <= 0.8)) {
                containerHeight = (int) (containerWidth / bitmapAspect);
                // 拉伸原图，使其铺满容器
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Logger3.info(TAG, StringDecoder.decode("") + containerHeight);
            } else {
                Logger3.info(TAG, StringDecoder.decode("") + fitHeight);
                containerHeight = fitHeight;
            }
            Logger3.info(TAG, StringDecoder.decode("") + bitmapWidth + StringDecoder.decode("") + bitmapHeight + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
            // The height is always written, but requestLayout is issued only when it differs from
            // the 16:9 height.
            container.getLayoutParams().height = containerHeight;
            if (fitHeight != containerHeight) {
                Logger3.info(TAG, StringDecoder.decode("") + fitHeight + StringDecoder.decode("") + containerHeight);
                container.requestLayout();
            }
        } else if (!waitingForLayout){
            Logger3.info(TAG, StringDecoder.decode(""));
            waitingForLayout = true;
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    // The listener removes itself before re-entering, so a re-entry that still
                    // sees width 0 is blocked only by waitingForLayout, which is never reset.
                    imageView.removeOnLayoutChangeListener(this);
                    if (getPendingLoads(AspectImageLoader.this).getAndIncrement() == 0) {
                        showBitmap(bitmap, imageView);
                    }
                }
            });
        }

        // Runs on every path, so the bitmap shows at once even when the height is adjusted later.
        imageView.setImageBitmap(bitmap);
    }

    public ImageView createImageView() {
        ImageView imageView;
        // The checks go in priority order: circle first, then a positive uniform radius, then
        // per-corner radii, otherwise a plain ImageView.
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (customCorner) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }

        // CENTER_CROP is the default, which showBitmap may later switch to FIT_XY.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 设置视频显示模式
     */
    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void showContent(NativeAdData<?> data) {
        // Nothing is added when the container or the data is null.
        if (container == null || data == null) {
            return;
        }

        View video = data.getMediaView();
        if (video == null) {
            List<String> images = data.getImageUrls();
            // Only the first URL is ever used; a null or empty list adds no view.
            if (images == null || images.size() == 0) {
                return;
            }
            ImageView imageView = createImageView();

            // Stored in a field because the retry path in loadRequest reloads through
            // displayImage, which reads this field.
            this.imageUrl = images.get(0);
            Logger3.info(TAG, StringDecoder.decode("") + this.imageUrl);
            displayImage(new ImageLoadCallback() {
                private void onBitmapReady(final Bitmap cache, final ImageView imageView) {
                    showBitmap(cache, imageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap cache) {
                    Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

                    // Posted to the container's message queue, so showBitmap and the view changes
                    // run on the UI thread after the current work.
                    container.post(() -> onBitmapReady(cache, imageView));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    invokeLoad(AspectImageLoader.this, this);
                }
            });
            // The ImageView is added at once, before the image arrives; -1, -1 are MATCH_PARENT
            // for both dimensions.
            container.addView(imageView, -1, -1);
        } else {
            MarqueeHelper.apply(video);
            container.addView(video, -1, -1);
            // Mode 0 resizes the container height, mode 1 resizes the media view itself, and any
            // other value leaves the sizes untouched.
            if (videoMode == 0) {
                adjustHeightToAspect(video);
            } else if (videoMode == 1) {
                matchMediaAspect(video);
            }
        }
    }
}
