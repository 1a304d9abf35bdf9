package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.dialog_hair_change_manual}. */
public final class DialogHairChangeManualBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView prevButton;

    @NonNull
    public final RecyclerView recyclerView;

    private DialogHairChangeManualBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView confirmButton, @NonNull TextView nextButton, @NonNull TextView prevButton, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHairChangeManualBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_hair_change_manual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHairChangeManualBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.prevButton;
            TextView prevButton = rootView.findViewById(id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new DialogHairChangeManualBinding((LinearLayout) rootView, closeButton, confirmButton, nextButton, prevButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
