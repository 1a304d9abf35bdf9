/*
 * Gives typed access to the layout_permission_dialog layout: a RelativeLayout root and four text
 * views. inflate builds the view tree and hands its root to bind, which looks up the children by
 * id in declaration order and passes them to the private constructor. A missing child is reported
 * with its resource name in a NullPointerException, and no binding is returned.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class LayoutPermissionDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSet;

    @NonNull
    public final TextView tvTitle;

    private LayoutPermissionDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvMessage, @NonNull TextView tvSet, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvSet = tvSet;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach stays false during inflation so the returned view is this layout's root, not the
        // parent; adding it afterwards gives the same attached result while bind still receives
        // the right view.
        View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        // Four lookups run in the order tvCancel, tvMessage, tvSet, tvTitle; each failure breaks
        // with id still set to the view just searched, so a layout lacking only tvSet yields a
        // message naming tvSet.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSet;
            TextView tvSet = rootView.findViewById(id);
            if (tvSet == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new LayoutPermissionDialogBinding((RelativeLayout) rootView, tvCancel, tvMessage, tvSet, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
