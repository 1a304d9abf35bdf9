package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.dialog_grant_vip_full}. */
public final class DialogGrantVipFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View freeTrialEntry;

    private DialogGrantVipFullBinding(@NonNull LinearLayout rootView, @NonNull View freeTrialEntry) {
        this.root = rootView;
        this.freeTrialEntry = freeTrialEntry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_grant_vip_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGrantVipFullBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.freeTrialEntry;
            View freeTrialEntry = rootView.findViewById(id);
            if (freeTrialEntry == null) {
                break missingId;
            }

            return new DialogGrantVipFullBinding((LinearLayout) rootView, freeTrialEntry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
