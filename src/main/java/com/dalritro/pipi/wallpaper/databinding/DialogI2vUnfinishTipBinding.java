package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.dialog_i2v_unfinish_tip}. */
public final class DialogI2vUnfinishTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView btnConfirm;

    private DialogI2vUnfinishTipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm) {
        this.root = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_i2v_unfinish_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogI2vUnfinishTipBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.btnConfirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            return new DialogI2vUnfinishTipBinding((LinearLayout) rootView, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
