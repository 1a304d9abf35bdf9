/*
 * Gives typed access to the layout_permission_warning_dialog layout: a ConstraintLayout root, an
 * image view and two text views. inflate delegates to bind, which resolves the children by id and
 * builds the binding through the private constructor, or throws a NullPointerException naming the
 * first id not found.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class LayoutPermissionWarningDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Field names differ from the layout ids: icon is looked up as iv1, text as tv1 and message as
     * tvMessage, so a renamed id must be changed in bind, not found by searching for the field
     * name.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView message;

    private LayoutPermissionWarningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView text, @NonNull TextView message) {
        this.root = rootView;
        this.icon = icon;
        this.text = text;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_permission_warning_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermissionWarningDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            // Lookups stop at the first absent view; with iv1 missing, neither tv1 nor tvMessage
            // is searched and the message names iv1.
            id = R.id.iv1;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            return new LayoutPermissionWarningDialogBinding((ConstraintLayout) rootView, icon, text, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
