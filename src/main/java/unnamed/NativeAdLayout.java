/*
 * Declares what a native ad layout exposes on top of INativeAdView. This covers text, image and
 * container views, close and badge toggles, the root view, and the layout resource to inflate.
 * Implementations such as NativeAdStyle19View return null for parts their layout lacks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

public interface NativeAdLayout extends INativeAdView {

    void setShowClose(boolean showClose);

    void setBadgeVisible(boolean visible);

    TextView getTitleView();

    TextView getDescriptionView();

    ViewGroup getBannerContainer();

    TextView getCtaView();

    ImageView getImageView();

    @Deprecated
    void setShowLogo(boolean show);

    ImageView getLogoView();

    ImageView getTagIcon();

    View getCloseView();

    <T extends ViewGroup> T findContainer();

    Context getContext();

    @NonNull
    View getRootView();

    @LayoutRes
    int getLayoutId();
}
