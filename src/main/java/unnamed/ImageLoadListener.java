package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 一张图片加载的结果（ImageLoader3.loadImage）：加载到的位图，或失败原因。
 */
public interface ImageLoadListener {

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);
}
