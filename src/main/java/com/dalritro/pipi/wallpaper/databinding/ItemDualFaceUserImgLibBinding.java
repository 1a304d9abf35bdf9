package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.item_dual_face_user_img_lib}. */
public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView deleteBtn;

    @NonNull
    public final View selectedMark;

    @NonNull
    public final ImageView userImg;

    private ItemDualFaceUserImgLibBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteBtn, @NonNull View selectedMark, @NonNull ImageView userImg) {
        this.root = rootView;
        this.deleteBtn = deleteBtn;
        this.selectedMark = selectedMark;
        this.userImg = userImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.deleteBtn;
            ImageView deleteBtn = rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.selectedMark;
            View selectedMark = rootView.findViewById(id);
            if (selectedMark == null) {
                break missingId;
            }

            id = R.id.userImg;
            ImageView userImg = rootView.findViewById(id);
            if (userImg == null) {
                break missingId;
            }

            return new ItemDualFaceUserImgLibBinding((LinearLayout) rootView, deleteBtn, selectedMark, userImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
