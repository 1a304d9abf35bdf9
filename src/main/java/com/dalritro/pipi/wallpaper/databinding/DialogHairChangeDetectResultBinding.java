package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.dialog_hair_change_detect_result}. */
public final class DialogHairChangeDetectResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvFaceShape;

    @NonNull
    public final TextView tvHaircut;

    @NonNull
    public final TextView tvTitle;

    private DialogHairChangeDetectResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnStart, @NonNull ImageView ivImage, @NonNull TextView tvFaceShape, @NonNull TextView tvHaircut, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.ivImage = ivImage;
        this.tvFaceShape = tvFaceShape;
        this.tvHaircut = tvHaircut;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnStart;
            TextView btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvFaceShape;
            TextView tvFaceShape = rootView.findViewById(id);
            if (tvFaceShape == null) {
                break missingId;
            }

            id = R.id.tvHaircut;
            TextView tvHaircut = rootView.findViewById(id);
            if (tvHaircut == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogHairChangeDetectResultBinding((LinearLayout) rootView, btnClose, btnStart, ivImage, tvFaceShape, tvHaircut, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
