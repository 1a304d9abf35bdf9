package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 包着一个原生模板视图的 NativeAdLayout：每个调用都交给被包的模板（广告源借它换掉模板的个别行为）。
 */
public class BaseViewWrapper implements NativeAdLayout {

    private final NativeAdLayout layout;

    public BaseViewWrapper(NativeAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void setNativeDate(NativeAdData<?> data) {
        layout.setNativeDate(data);
    }

    @Override
    public void setShowClose(boolean showClose) {
        layout.setShowClose(showClose);
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        layout.setBadgeVisible(visible);
    }

    @Override
    public TextView getTitleView() {
        return layout.getTitleView();
    }

    @Override
    public TextView getDescriptionView() {
        return layout.getDescriptionView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return layout.getBannerContainer();
    }

    @Override
    public TextView getCtaView() {
        return layout.getCtaView();
    }

    @Override
    public ImageView getImageView() {
        return layout.getImageView();
    }

    @Override
    @Deprecated
    public void setShowLogo(boolean show) {
        layout.setShowLogo(show);
    }

    @Override
    public ImageView getLogoView() {
        return layout.getLogoView();
    }

    @Override
    public ImageView getTagIcon() {
        return layout.getTagIcon();
    }

    @Override
    public View getCloseView() {
        return layout.getCloseView();
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        return layout.findContainer();
    }

    @Override
    public Context getContext() {
        return layout.getContext();
    }

    @NonNull
    @Override
    public View getRootView() {
        return layout.getRootView();
    }

    @Override
    public int getLayoutId() {
        return layout.getLayoutId();
    }
}
