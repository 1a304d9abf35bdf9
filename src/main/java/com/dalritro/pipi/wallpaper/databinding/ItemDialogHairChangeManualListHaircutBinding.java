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

/** The view binding of {@code R.layout.item_dialog_hair_change_manual_list_haircut}. */
public final class ItemDialogHairChangeManualListHaircutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView ivCover;

    private ItemDialogHairChangeManualListHaircutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover) {
        this.root = rootView;
        this.ivCover = ivCover;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogHairChangeManualListHaircutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dialog_hair_change_manual_list_haircut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogHairChangeManualListHaircutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            return new ItemDialogHairChangeManualListHaircutBinding((LinearLayout) rootView, ivCover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
