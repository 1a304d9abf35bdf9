package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltelix.axxx.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.aixuanxiuxiu_fragment_wallpaper_list}. */
public final class AixuanxiuxiuFragmentWallpaperListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView rvList;

    private AixuanxiuxiuFragmentWallpaperListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList) {
        this.root = rootView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuFragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuFragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_fragment_wallpaper_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuFragmentWallpaperListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.rvList;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            return new AixuanxiuxiuFragmentWallpaperListBinding((LinearLayout) rootView, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
