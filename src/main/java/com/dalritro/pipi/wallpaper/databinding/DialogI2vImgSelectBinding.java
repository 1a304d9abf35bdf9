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

/** The view binding of {@code R.layout.dialog_i2v_img_select}. */
public final class DialogI2vImgSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final View firstPick;

    @NonNull
    public final ImageView firstRemove;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final View secondPick;

    @NonNull
    public final ImageView secondRemove;

    @NonNull
    public final TextView submitButton;

    private DialogI2vImgSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstImage, @NonNull View firstPick, @NonNull ImageView firstRemove, @NonNull TextView nextButton, @NonNull ImageView secondImage, @NonNull View secondPick, @NonNull ImageView secondRemove, @NonNull TextView submitButton) {
        this.root = rootView;
        this.firstImage = firstImage;
        this.firstPick = firstPick;
        this.firstRemove = firstRemove;
        this.nextButton = nextButton;
        this.secondImage = secondImage;
        this.secondPick = secondPick;
        this.secondRemove = secondRemove;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_i2v_img_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogI2vImgSelectBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.firstImage;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.firstPick;
            View firstPick = rootView.findViewById(id);
            if (firstPick == null) {
                break missingId;
            }

            id = R.id.firstRemove;
            ImageView firstRemove = rootView.findViewById(id);
            if (firstRemove == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.secondPick;
            View secondPick = rootView.findViewById(id);
            if (secondPick == null) {
                break missingId;
            }

            id = R.id.secondRemove;
            ImageView secondRemove = rootView.findViewById(id);
            if (secondRemove == null) {
                break missingId;
            }

            id = R.id.submitButton;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            return new DialogI2vImgSelectBinding((LinearLayout) rootView, firstImage, firstPick, firstRemove, nextButton, secondImage, secondPick, secondRemove, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
