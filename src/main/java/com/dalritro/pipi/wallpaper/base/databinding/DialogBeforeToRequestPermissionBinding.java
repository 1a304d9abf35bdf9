/*
 * Gives typed access to the dialog_before_to_request_permission layout: its ConstraintLayout root
 * and three text views. Both inflate overloads inflate the layout and pass the root to bind, which
 * finds each child by id and builds the object through the private constructor; bind also works on
 * a view inflated elsewhere. A missing child stops the lookup and surfaces as a
 * NullPointerException naming that id.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class DialogBeforeToRequestPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvKnow;

    @NonNull
    public final TextView tvTitle;

    private DialogBeforeToRequestPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInfo,
            @NonNull TextView tvKnow, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvInfo = tvInfo;
        this.tvKnow = tvKnow;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false always returns the layout's own root, which bind
        // needs; attaching during inflate would return the parent instead. A true attachToParent
        // with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_before_to_request_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBeforeToRequestPermissionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        // id always holds the last id searched, so after a break it names the missing view; for
        // example, with tvInfo present and tvKnow absent, the message names tvKnow and tvTitle is
        // never looked up.
        missingId: {
            id = R.id.tvInfo;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvKnow;
            TextView tvKnow = rootView.findViewById(id);
            if (tvKnow == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new DialogBeforeToRequestPermissionBinding((ConstraintLayout) rootView, tvInfo, tvKnow, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
