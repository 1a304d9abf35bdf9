package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_last_name_avatar_edit}. */
public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LastNameAvatarView avatarView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView saveButton;

    private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull LastNameAvatarView avatarView, @NonNull ImageView backButton, @NonNull EditText nameEdit, @NonNull TextView nameText, @NonNull TextView saveButton) {
        this.root = rootView;
        this.avatarView = avatarView;
        this.backButton = backButton;
        this.nameEdit = nameEdit;
        this.nameText = nameText;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.avatarView;
            LastNameAvatarView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.nameEdit;
            EditText nameEdit = rootView.findViewById(id);
            if (nameEdit == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.saveButton;
            TextView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, avatarView, backButton, nameEdit, nameText, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
