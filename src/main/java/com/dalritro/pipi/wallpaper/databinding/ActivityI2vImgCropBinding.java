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
import com.canhub.cropper.CropImageView;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_i2v_img_crop}. */
public final class ActivityI2vImgCropBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final CropImageView cropView;

    @NonNull
    public final TextView selectButton;

    private ActivityI2vImgCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView confirmButton, @NonNull CropImageView cropView, @NonNull TextView selectButton) {
        this.root = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.cropView = cropView;
        this.selectButton = selectButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_i2v_img_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vImgCropBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cropView;
            CropImageView cropView = rootView.findViewById(id);
            if (cropView == null) {
                break missingId;
            }

            id = R.id.selectButton;
            TextView selectButton = rootView.findViewById(id);
            if (selectButton == null) {
                break missingId;
            }

            return new ActivityI2vImgCropBinding((LinearLayout) rootView, backButton, confirmButton, cropView, selectButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
