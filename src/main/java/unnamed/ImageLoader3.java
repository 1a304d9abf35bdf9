package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * SDK 的图片加载（经 Glide，选项为 ImageOptions）：把网络图片显示到 ImageView，或只取位图交给监听。
 */
public final class ImageLoader3 {

    private static final ImageLoader3 INSTANCE = new ImageLoader3();

    private ImageLoader3() {
    }

    public static ImageLoader3 getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView, RequestOptions options) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public void loadImage(final String url, RequestOptions options, final ImageLoadListener listener) {
        Glide.with(Utils.getApp()).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadingComplete(url, null, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadingFailed(url, null, new FailReason(FailReason.FailType.UNKNOWN, null));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
