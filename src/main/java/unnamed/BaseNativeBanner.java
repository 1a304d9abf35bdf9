package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 插屏类原生模板的基类：在 BaseNativeAdView2 之上有倒计时文字（getTextView）与它的倒计时回调
 * （模板在 bindTitleView 里 setCallback）、显示模式和主图样式（ImageStyle）。
 */
public abstract class BaseNativeBanner extends BaseNativeAdView2 implements AuthView {

    // 倒计时文字的回调
    public CountdownListener callback;

    public int displayMode;

    public BaseNativeBanner(Context context, ViewGroup parent) {
        super(context, parent);
        bindTitleView();
    }

    // 绑定倒计时文字，模板覆写
    public void bindTitleView() {
    }

    public void setCallback(CountdownListener callback) {
        this.callback = callback;
    }

    @Override
    public TextView getTextView() {
        return null;
    }

    @Override
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    // 主图样式，默认按图片自身比例（ImageStyle 0）
    public int getImageStyle() {
        return 0;
    }
}
