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

/** The view binding of {@code R.layout.item_activity_hair_change_exec_haircut_list}. */
public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView thumb;

    @NonNull
    public final View selectedMark;

    private ItemActivityHairChangeExecHaircutListBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumb, @NonNull View selectedMark) {
        this.root = rootView;
        this.thumb = thumb;
        this.selectedMark = selectedMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.thumb;
            ImageView thumb = rootView.findViewById(id);
            if (thumb == null) {
                break missingId;
            }

            id = R.id.selectedMark;
            View selectedMark = rootView.findViewById(id);
            if (selectedMark == null) {
                break missingId;
            }

            return new ItemActivityHairChangeExecHaircutListBinding((LinearLayout) rootView, thumb, selectedMark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
