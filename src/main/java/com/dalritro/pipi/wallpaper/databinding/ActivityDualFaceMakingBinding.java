package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceTimerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_dual_face_making}. */
public final class ActivityDualFaceMakingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backView;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final DualFaceTimerView timerView;

    private ActivityDualFaceMakingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView, @NonNull ImageView thumbImage, @NonNull DualFaceTimerView timerView) {
        this.root = rootView;
        this.backView = backView;
        this.thumbImage = thumbImage;
        this.timerView = timerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backView;
            ImageView backView = rootView.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView thumbImage = rootView.findViewById(id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.timerView;
            DualFaceTimerView timerView = rootView.findViewById(id);
            if (timerView == null) {
                break missingId;
            }

            return new ActivityDualFaceMakingBinding((LinearLayout) rootView, backView, thumbImage, timerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
