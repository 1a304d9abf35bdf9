package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.nice.nature.imagematting.stickerview.NatureImageMattingView;
import androidx.viewbinding.ViewBinding;
import com.daltelix.axxx.R;
import unnamed.StringCrypto;

/**
 * The view binding of {@code R.layout.aixuanxiuxiu_activity_image_matting_detail}. Its buttons are
 * the views with the ids the screen's click switch matches: btnReplace is tv_add_image, btnReset
 * iv_back, btnSave tv_confirm.
 */
public final class AixuanxiuxiuActivityImageMattingDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView btnReplace;

    @NonNull
    public final TextView btnReset;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final NatureImageMattingView cvImage;

    @NonNull
    public final FrameLayout flImage;

    @NonNull
    public final FrameLayout flLoading;

    @NonNull
    public final ImageView ivBackgroundImage;

    @NonNull
    public final ImageView ivForegroundImage;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final LinearLayout llResult;

    private AixuanxiuxiuActivityImageMattingDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReplace, @NonNull TextView btnReset, @NonNull TextView btnSave, @NonNull NatureImageMattingView cvImage, @NonNull FrameLayout flImage, @NonNull FrameLayout flLoading, @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading, @NonNull LinearLayout llResult) {
        this.root = rootView;
        this.btnReplace = btnReplace;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.cvImage = cvImage;
        this.flImage = flImage;
        this.flLoading = flLoading;
        this.ivBackgroundImage = ivBackgroundImage;
        this.ivForegroundImage = ivForegroundImage;
        this.ivLoading = ivLoading;
        this.llResult = llResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_image_matting_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityImageMattingDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.tv_add_image;
            TextView btnReplace = rootView.findViewById(id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.iv_back;
            TextView btnReset = rootView.findViewById(id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cvImage;
            NatureImageMattingView cvImage = rootView.findViewById(id);
            if (cvImage == null) {
                break missingId;
            }

            id = R.id.flImage;
            FrameLayout flImage = rootView.findViewById(id);
            if (flImage == null) {
                break missingId;
            }

            id = R.id.flLoading;
            FrameLayout flLoading = rootView.findViewById(id);
            if (flLoading == null) {
                break missingId;
            }

            id = R.id.ivBackgroundImage;
            ImageView ivBackgroundImage = rootView.findViewById(id);
            if (ivBackgroundImage == null) {
                break missingId;
            }

            id = R.id.ivForegroundImage;
            ImageView ivForegroundImage = rootView.findViewById(id);
            if (ivForegroundImage == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.llResult;
            LinearLayout llResult = rootView.findViewById(id);
            if (llResult == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityImageMattingDetailBinding((LinearLayout) rootView, btnReplace, btnReset, btnSave, cvImage, flImage, flLoading, ivBackgroundImage, ivForegroundImage, ivLoading, llResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
