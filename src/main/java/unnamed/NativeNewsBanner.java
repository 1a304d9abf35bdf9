/*
 * Maps the parts of one native ad layout onto the view getters this class overrides from
 * BaseNativeAdView. It names the layout resource and finds the image container, close button and
 * call-to-action text inside bannerContainer. It returns null for the tag icon, title, description
 * and image views, which this style does not provide. bindShakeView attaches an AspectImageLoader
 * to the container that getBannerContainer finds. Every lookup reads bannerContainer, so that
 * field must be set before these getters are called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeNewsBanner extends BaseNativeAdView {

    public NativeNewsBanner(final Context context, final ViewGroup layout) {
        super(context, layout);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long s = System.currentTimeMillis();
        // The view with this id must be a ViewGroup, or the cast throws; if the id is absent, the
        // method returns null.
        ViewGroup group = (ViewGroup) (bannerContainer.findViewById(R.id.news_single_img));
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagIcon() {
        long s = System.currentTimeMillis();
        // This layout has no tag icon, so null is returned.
        ImageView icon = null;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return icon;
    }

    @Override
    public TextView getTitleView() {
        long s = System.currentTimeMillis();
        TextView view = null;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return view;

    }

    @Override
    public TextView getDescriptionView() {
        long s = System.currentTimeMillis();
        TextView view = null;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return view;

    }

    @Override
    public void bindShakeView() {
        long s = System.currentTimeMillis();
        // The loader is built around the container from getBannerContainer, so a layout without
        // that id hands it null.
        setAspectLoader(new AspectImageLoader(getBannerContainer(), true));
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long s = System.currentTimeMillis();
        // Names the layout for this style; the ids that the other getters look up are expected in
        // it.
        int layoutId = R.layout.yg_sdk_native_ad_style_23;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long s = System.currentTimeMillis();
        View view = bannerContainer.findViewById(R.id.close_btn);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return view;
    }

    @Override
    public ImageView getImageView() {
        long s = System.currentTimeMillis();
        ImageView image = null;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return image;
    }

    @Override
    public TextView getCtaView() {
        long s = System.currentTimeMillis();
        // The call-to-action view is the view with the news title id, cast to TextView, so that
        // view must be a TextView.
        TextView view = (TextView) (bannerContainer.findViewById(R.id.news_title));
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long s = System.currentTimeMillis();
        // The @NonNull contract promises a value, so bannerContainer must already be set when this
        // is called.
        ViewGroup group = bannerContainer;
        long l = System.currentTimeMillis() - s;
        if(l > 1744881076256L){
            System.out.println(l+"ms)");
        }
        return group;
    }
}
