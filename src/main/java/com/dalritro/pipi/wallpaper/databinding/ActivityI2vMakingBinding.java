package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_i2v_making}. */
public final class ActivityI2vMakingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView descImage;

    @NonNull
    public final Group group;

    @NonNull
    public final View groupLabel;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView startButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final FrameLayout uploadPanel;

    @NonNull
    public final FrameLayout makingPanel;

    @NonNull
    public final I2VMakingView makingView;

    private ActivityI2vMakingBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView descImage, @NonNull Group group, @NonNull View groupLabel, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull StyledPlayerView playerView, @NonNull ProgressBar progressBar, @NonNull TextView startButton, @NonNull TextView timeText, @NonNull TextView tipText, @NonNull FrameLayout uploadPanel, @NonNull FrameLayout makingPanel, @NonNull I2VMakingView makingView) {
        this.root = rootView;
        this.backButton = backButton;
        this.descImage = descImage;
        this.group = group;
        this.groupLabel = groupLabel;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.startButton = startButton;
        this.timeText = timeText;
        this.tipText = tipText;
        this.uploadPanel = uploadPanel;
        this.makingPanel = makingPanel;
        this.makingView = makingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.descImage;
            ImageView descImage = rootView.findViewById(id);
            if (descImage == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.groupLabel;
            View groupLabel = rootView.findViewById(id);
            if (groupLabel == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.playerView;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.startButton;
            TextView startButton = rootView.findViewById(id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.uploadPanel;
            FrameLayout uploadPanel = rootView.findViewById(id);
            if (uploadPanel == null) {
                break missingId;
            }

            id = R.id.makingPanel;
            FrameLayout makingPanel = rootView.findViewById(id);
            if (makingPanel == null) {
                break missingId;
            }

            id = R.id.makingView;
            I2VMakingView makingView = rootView.findViewById(id);
            if (makingView == null) {
                break missingId;
            }

            return new ActivityI2vMakingBinding((LinearLayout) rootView, backButton, descImage, group, groupLabel, imageView1, imageView2, playerView, progressBar, startButton, timeText, tipText, uploadPanel, makingPanel, makingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
