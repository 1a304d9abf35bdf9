package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltelix.axxx.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.aixuanxiuxiu_activity_wallpaper_preview}. */
public final class AixuanxiuxiuActivityWallpaperPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ImageView ivWallpaperPreview;

    private AixuanxiuxiuActivityWallpaperPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnSave, @NonNull ImageView ivWallpaperPreview) {
        this.root = rootView;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.ivWallpaperPreview = ivWallpaperPreview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_wallpaper_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityWallpaperPreviewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSave;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ivWallpaperPreview;
            ImageView ivWallpaperPreview = rootView.findViewById(id);
            if (ivWallpaperPreview == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityWallpaperPreviewBinding((LinearLayout) rootView, btnBack, btnSave, ivWallpaperPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
