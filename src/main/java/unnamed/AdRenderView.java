package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad view of a draw feed ad (DrawFeedAdSource.bindAdView): the container the position gave (AdConfig3.getContainer)
 * is the view itself; the ad renders its own video into it. The position's view ids (AdConfig3.getIds) name the views
 * of the container that take the clicks; the count (AdConfig3.getCount) is how many ads the container shows.
 */
public class AdRenderView implements NativeAdLayout {

    private final Context context;
    private final ViewGroup container;
    private int[] clickViewIds;
    private int count = 1;

    public AdRenderView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    // ids of the views of the container that take the clicks
    public void setTag(int[] ids) {
        this.clickViewIds = ids;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setNativeDate(NativeAdData<?> data) {
        if (data == null) {
            return;
        }
        data.registerView(this);
        data.registerContainers(container, container);
        data.registerClickableViews(container, getClickableViews());
    }

    // the views named by the ids, or the whole container when there are none
    private List<View> getClickableViews() {
        List<View> views = new ArrayList<>();
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View view = container.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
        }
        if (views.isEmpty()) {
            views.add(container);
        }
        return views;
    }

    @Override
    public void setShowClose(boolean showClose) {
    }

    @Override
    public void setBadgeVisible(boolean visible) {
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    @Override
    public TextView getCtaView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    @Deprecated
    public void setShowLogo(boolean show) {
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getTagIcon() {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T findContainer() {
        return (T) container;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public View getRootView() {
        return container;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
