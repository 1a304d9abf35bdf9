package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_main}. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final InterceptableTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull InterceptableTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.root = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.tabLayout;
            InterceptableTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
