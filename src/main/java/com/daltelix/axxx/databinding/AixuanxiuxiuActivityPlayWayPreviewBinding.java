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

/** The view binding of {@code R.layout.aixuanxiuxiu_activity_play_way_preview}. */
public final class AixuanxiuxiuActivityPlayWayPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView pickButton;

    @NonNull
    public final ImageView previewTitleImage;

    private AixuanxiuxiuActivityPlayWayPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView pickButton, @NonNull ImageView previewTitleImage) {
        this.root = rootView;
        this.backButton = backButton;
        this.pickButton = pickButton;
        this.previewTitleImage = previewTitleImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_play_way_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityPlayWayPreviewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.pickButton;
            TextView pickButton = rootView.findViewById(id);
            if (pickButton == null) {
                break missingId;
            }

            id = R.id.previewTitleImage;
            ImageView previewTitleImage = rootView.findViewById(id);
            if (previewTitleImage == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityPlayWayPreviewBinding((LinearLayout) rootView, backButton, pickButton, previewTitleImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
