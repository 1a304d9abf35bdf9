package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltelix.axxx.R;
import com.zhpan.bannerview.BannerViewPager;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.aixuanxiuxiu_activity_play_way_choosing}. */
public final class AixuanxiuxiuActivityPlayWayChoosingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final BannerViewPager bannerPager;

    @NonNull
    public final TextView chooseButton;

    @NonNull
    public final TextView hideButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final ImageView previewTitleImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView titleText;

    private AixuanxiuxiuActivityPlayWayChoosingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull BannerViewPager bannerPager, @NonNull TextView chooseButton, @NonNull TextView hideButton, @NonNull ImageView previewImage, @NonNull FrameLayout previewLayout, @NonNull ImageView previewTitleImage, @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout, @NonNull TextView progressText, @NonNull TextView saveButton, @NonNull TextView titleText) {
        this.root = rootView;
        this.backButton = backButton;
        this.bannerPager = bannerPager;
        this.chooseButton = chooseButton;
        this.hideButton = hideButton;
        this.previewImage = previewImage;
        this.previewLayout = previewLayout;
        this.previewTitleImage = previewTitleImage;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.progressText = progressText;
        this.saveButton = saveButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayChoosingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayChoosingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_play_way_choosing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayChoosingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bannerPager;
            BannerViewPager bannerPager = rootView.findViewById(id);
            if (bannerPager == null) {
                break missingId;
            }

            id = R.id.chooseButton;
            TextView chooseButton = rootView.findViewById(id);
            if (chooseButton == null) {
                break missingId;
            }

            id = R.id.hideButton;
            TextView hideButton = rootView.findViewById(id);
            if (hideButton == null) {
                break missingId;
            }

            id = R.id.previewImage;
            ImageView previewImage = rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.previewLayout;
            FrameLayout previewLayout = rootView.findViewById(id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.previewTitleImage;
            ImageView previewTitleImage = rootView.findViewById(id);
            if (previewTitleImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            FrameLayout progressLayout = rootView.findViewById(id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityPlayWayChoosingBinding((LinearLayout) rootView, backButton, bannerPager, chooseButton, hideButton, previewImage, previewLayout, previewTitleImage, progressBar, progressLayout, progressText, saveButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
