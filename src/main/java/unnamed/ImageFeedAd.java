package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度图片样式的信息流广告（非视频样式，BaiduFeedAd/BaiduFeedAd5 在样式不是 37 时用它）：
 * 同 {@link BaiduNativeAd}，只是没有视频视图，所以不需要 Context。
 */
public class ImageFeedAd extends BaiduNativeAd {

    public ImageFeedAd(NativeResponse response, AdCallback3 callback) {
        super(null, response, callback);
    }
}
