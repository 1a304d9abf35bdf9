package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.daltelix.axxx.R;
import com.google.android.material.tabs.TabLayout;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.aixuanxiuxiu_activity_main}. */
public final class AixuanxiuxiuActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View btnMine;

    @NonNull
    public final View btnPlayWay1;

    @NonNull
    public final View btnPlayWay2;

    @NonNull
    public final View btnPlayWay4;

    @NonNull
    public final Group groupNormalBanner;

    @NonNull
    public final ImageView ivBannerCartoonBig;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private AixuanxiuxiuActivityMainBinding(@NonNull LinearLayout rootView, @NonNull View btnMine, @NonNull View btnPlayWay1, @NonNull View btnPlayWay2, @NonNull View btnPlayWay4, @NonNull Group groupNormalBanner, @NonNull ImageView ivBannerCartoonBig, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.root = rootView;
        this.btnMine = btnMine;
        this.btnPlayWay1 = btnPlayWay1;
        this.btnPlayWay2 = btnPlayWay2;
        this.btnPlayWay4 = btnPlayWay4;
        this.groupNormalBanner = groupNormalBanner;
        this.ivBannerCartoonBig = ivBannerCartoonBig;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.btnMine;
            View btnMine = rootView.findViewById(id);
            if (btnMine == null) {
                break missingId;
            }

            id = R.id.btnPlayWay1;
            View btnPlayWay1 = rootView.findViewById(id);
            if (btnPlayWay1 == null) {
                break missingId;
            }

            id = R.id.btnPlayWay2;
            View btnPlayWay2 = rootView.findViewById(id);
            if (btnPlayWay2 == null) {
                break missingId;
            }

            id = R.id.btnPlayWay4;
            View btnPlayWay4 = rootView.findViewById(id);
            if (btnPlayWay4 == null) {
                break missingId;
            }

            id = R.id.groupNormalBanner;
            Group groupNormalBanner = rootView.findViewById(id);
            if (groupNormalBanner == null) {
                break missingId;
            }

            id = R.id.ivBannerCartoonBig;
            ImageView ivBannerCartoonBig = rootView.findViewById(id);
            if (ivBannerCartoonBig == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityMainBinding((LinearLayout) rootView, btnMine, btnPlayWay1, btnPlayWay2, btnPlayWay4, groupNormalBanner, ivBannerCartoonBig, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
