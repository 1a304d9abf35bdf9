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
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.dialog_dual_face_selecting}. */
public final class DialogDualFaceSelectingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final ImageView manageButton;

    @NonNull
    public final DualFaceTargetBundleView targetBundleView;

    @NonNull
    public final DualFaceUserImgLibView userImgLibView;

    private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView confirmButton, @NonNull ImageView manageButton, @NonNull DualFaceTargetBundleView targetBundleView, @NonNull DualFaceUserImgLibView userImgLibView) {
        this.root = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.manageButton = manageButton;
        this.targetBundleView = targetBundleView;
        this.userImgLibView = userImgLibView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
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

            id = R.id.manageButton;
            ImageView manageButton = rootView.findViewById(id);
            if (manageButton == null) {
                break missingId;
            }

            id = R.id.targetBundleView;
            DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
            if (targetBundleView == null) {
                break missingId;
            }

            id = R.id.userImgLibView;
            DualFaceUserImgLibView userImgLibView = rootView.findViewById(id);
            if (userImgLibView == null) {
                break missingId;
            }

            return new DialogDualFaceSelectingBinding((LinearLayout) rootView, backButton, confirmButton, manageButton, targetBundleView, userImgLibView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
