/*
 * Gives typed access to the dialog_permission_pre_tips layout: a BLConstraintLayout root, a
 * BLTextView button and two plain text views. The inflate overloads inflate the layout and
 * delegate to bind, which resolves the three children by id in order and calls the private
 * constructor. If any child is absent, bind stops at it and throws a NullPointerException ending
 * in that id's resource name.
 */
package com.dalritro.pipi.wallpaper.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.dalritro.pipi.wallpaper.base.R;

import unnamed.StringCrypto;

public final class DialogPermissionPreTipsBinding implements ViewBinding {
    /**
     * Typed as BLConstraintLayout so getRoot returns it without a cast; bind casts the given view
     * to that type, which throws ClassCastException for any other root.
     */
    @NonNull
    private final BLConstraintLayout root;

    @NonNull
    public final BLTextView tvBtnKnown;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogPermissionPreTipsBinding(@NonNull BLConstraintLayout rootView, @NonNull BLTextView tvBtnKnown,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.tvBtnKnown = tvBtnKnown;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the returned root is left unattached and the caller adds it to
        // a window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionPreTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_permission_pre_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionPreTipsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.tv_btn_known;
            BLTextView tvBtnKnown = rootView.findViewById(id);
            if (tvBtnKnown == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogPermissionPreTipsBinding((BLConstraintLayout) rootView, tvBtnKnown, tvDescription,
                    tvTitle);
        }
        // getResourceName turns the int id into its package:type/name form, so the message
        // identifies the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
