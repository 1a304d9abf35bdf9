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

/** The view binding of {@code R.layout.item_mine_work_list_i2v}. */
public final class ItemMineWorkListI2vBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View selectedMask;

    private ItemMineWorkListI2vBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull View selectedMask) {
        this.root = rootView;
        this.coverImage = coverImage;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.selectedMask = selectedMask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.coverImage;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.selectedMask;
            View selectedMask = rootView.findViewById(id);
            if (selectedMask == null) {
                break missingId;
            }

            return new ItemMineWorkListI2vBinding((LinearLayout) rootView, coverImage, statusIcon, statusText, selectedMask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
