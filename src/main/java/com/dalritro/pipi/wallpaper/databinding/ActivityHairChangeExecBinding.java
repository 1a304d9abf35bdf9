package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalritro.pipi.wallpaper.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.activity_hair_change_exec}. */
public final class ActivityHairChangeExecBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final View hintStyle1;

    @NonNull
    public final View hintStyle1Expanded;

    @NonNull
    public final View hintStyle2;

    @NonNull
    public final View hintStyle2Expanded;

    @NonNull
    public final FrameLayout placeholderLayout;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final View previewTouchArea;

    @NonNull
    public final FrameLayout resultLayout;

    @NonNull
    public final FrameLayout retryLayout;

    @NonNull
    public final ImageView sourceImage;

    @NonNull
    public final View style1Button;

    @NonNull
    public final View style2Button;

    @NonNull
    public final View style3Button;

    @NonNull
    public final View collapseButton;

    @NonNull
    public final View collapsedHint;

    @NonNull
    public final View detailInfo;

    @NonNull
    public final FrameLayout detailPanel;

    @NonNull
    public final View expandButton;

    @NonNull
    public final RecyclerView haircutList;

    @NonNull
    public final ImageView level1Icon;

    @NonNull
    public final ImageView level2Icon;

    @NonNull
    public final ImageView level3Icon;

    @NonNull
    public final View levelBackground;

    @NonNull
    public final View levelBorder;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final View pulseGroup;

    @NonNull
    public final View tipOne;

    @NonNull
    public final View tipTwo;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView tonyOne;

    @NonNull
    public final ImageView tonyTwo;

    @NonNull
    public final ImageView tonyThree;

    private ActivityHairChangeExecBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView confirmButton, @NonNull View hintStyle1, @NonNull View hintStyle1Expanded, @NonNull View hintStyle2, @NonNull View hintStyle2Expanded, @NonNull FrameLayout placeholderLayout, @NonNull ImageView previewImage, @NonNull View previewTouchArea, @NonNull FrameLayout resultLayout, @NonNull FrameLayout retryLayout, @NonNull ImageView sourceImage, @NonNull View style1Button, @NonNull View style2Button, @NonNull View style3Button, @NonNull View collapseButton, @NonNull View collapsedHint, @NonNull View detailInfo, @NonNull FrameLayout detailPanel, @NonNull View expandButton, @NonNull RecyclerView haircutList, @NonNull ImageView level1Icon, @NonNull ImageView level2Icon, @NonNull ImageView level3Icon, @NonNull View levelBackground, @NonNull View levelBorder, @NonNull ImageView levelImage, @NonNull TextView levelText, @NonNull LinearLayout listContainer, @NonNull View pulseGroup, @NonNull View tipOne, @NonNull View tipTwo, @NonNull TextView titleText, @NonNull ImageView tonyOne, @NonNull ImageView tonyTwo, @NonNull ImageView tonyThree) {
        this.root = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.hintStyle1 = hintStyle1;
        this.hintStyle1Expanded = hintStyle1Expanded;
        this.hintStyle2 = hintStyle2;
        this.hintStyle2Expanded = hintStyle2Expanded;
        this.placeholderLayout = placeholderLayout;
        this.previewImage = previewImage;
        this.previewTouchArea = previewTouchArea;
        this.resultLayout = resultLayout;
        this.retryLayout = retryLayout;
        this.sourceImage = sourceImage;
        this.style1Button = style1Button;
        this.style2Button = style2Button;
        this.style3Button = style3Button;
        this.collapseButton = collapseButton;
        this.collapsedHint = collapsedHint;
        this.detailInfo = detailInfo;
        this.detailPanel = detailPanel;
        this.expandButton = expandButton;
        this.haircutList = haircutList;
        this.level1Icon = level1Icon;
        this.level2Icon = level2Icon;
        this.level3Icon = level3Icon;
        this.levelBackground = levelBackground;
        this.levelBorder = levelBorder;
        this.levelImage = levelImage;
        this.levelText = levelText;
        this.listContainer = listContainer;
        this.pulseGroup = pulseGroup;
        this.tipOne = tipOne;
        this.tipTwo = tipTwo;
        this.titleText = titleText;
        this.tonyOne = tonyOne;
        this.tonyTwo = tonyTwo;
        this.tonyThree = tonyThree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_hair_change_exec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.hintStyle1;
            View hintStyle1 = rootView.findViewById(id);
            if (hintStyle1 == null) {
                break missingId;
            }

            id = R.id.hintStyle1Expanded;
            View hintStyle1Expanded = rootView.findViewById(id);
            if (hintStyle1Expanded == null) {
                break missingId;
            }

            id = R.id.hintStyle2;
            View hintStyle2 = rootView.findViewById(id);
            if (hintStyle2 == null) {
                break missingId;
            }

            id = R.id.hintStyle2Expanded;
            View hintStyle2Expanded = rootView.findViewById(id);
            if (hintStyle2Expanded == null) {
                break missingId;
            }

            id = R.id.placeholderLayout;
            FrameLayout placeholderLayout = rootView.findViewById(id);
            if (placeholderLayout == null) {
                break missingId;
            }

            id = R.id.previewImage;
            ImageView previewImage = rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.previewTouchArea;
            View previewTouchArea = rootView.findViewById(id);
            if (previewTouchArea == null) {
                break missingId;
            }

            id = R.id.resultLayout;
            FrameLayout resultLayout = rootView.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.retryLayout;
            FrameLayout retryLayout = rootView.findViewById(id);
            if (retryLayout == null) {
                break missingId;
            }

            id = R.id.sourceImage;
            ImageView sourceImage = rootView.findViewById(id);
            if (sourceImage == null) {
                break missingId;
            }

            id = R.id.style1Button;
            View style1Button = rootView.findViewById(id);
            if (style1Button == null) {
                break missingId;
            }

            id = R.id.style2Button;
            View style2Button = rootView.findViewById(id);
            if (style2Button == null) {
                break missingId;
            }

            id = R.id.style3Button;
            View style3Button = rootView.findViewById(id);
            if (style3Button == null) {
                break missingId;
            }

            id = R.id.collapseButton;
            View collapseButton = rootView.findViewById(id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.id.collapsedHint;
            View collapsedHint = rootView.findViewById(id);
            if (collapsedHint == null) {
                break missingId;
            }

            id = R.id.detailInfo;
            View detailInfo = rootView.findViewById(id);
            if (detailInfo == null) {
                break missingId;
            }

            id = R.id.detailPanel;
            FrameLayout detailPanel = rootView.findViewById(id);
            if (detailPanel == null) {
                break missingId;
            }

            id = R.id.expandButton;
            View expandButton = rootView.findViewById(id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.haircutList;
            RecyclerView haircutList = rootView.findViewById(id);
            if (haircutList == null) {
                break missingId;
            }

            id = R.id.level1Icon;
            ImageView level1Icon = rootView.findViewById(id);
            if (level1Icon == null) {
                break missingId;
            }

            id = R.id.level2Icon;
            ImageView level2Icon = rootView.findViewById(id);
            if (level2Icon == null) {
                break missingId;
            }

            id = R.id.level3Icon;
            ImageView level3Icon = rootView.findViewById(id);
            if (level3Icon == null) {
                break missingId;
            }

            id = R.id.levelBackground;
            View levelBackground = rootView.findViewById(id);
            if (levelBackground == null) {
                break missingId;
            }

            id = R.id.levelBorder;
            View levelBorder = rootView.findViewById(id);
            if (levelBorder == null) {
                break missingId;
            }

            id = R.id.levelImage;
            ImageView levelImage = rootView.findViewById(id);
            if (levelImage == null) {
                break missingId;
            }

            id = R.id.levelText;
            TextView levelText = rootView.findViewById(id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.listContainer;
            LinearLayout listContainer = rootView.findViewById(id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.pulseGroup;
            View pulseGroup = rootView.findViewById(id);
            if (pulseGroup == null) {
                break missingId;
            }

            id = R.id.tipOne;
            View tipOne = rootView.findViewById(id);
            if (tipOne == null) {
                break missingId;
            }

            id = R.id.tipTwo;
            View tipTwo = rootView.findViewById(id);
            if (tipTwo == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tonyOne;
            ImageView tonyOne = rootView.findViewById(id);
            if (tonyOne == null) {
                break missingId;
            }

            id = R.id.tonyTwo;
            ImageView tonyTwo = rootView.findViewById(id);
            if (tonyTwo == null) {
                break missingId;
            }

            id = R.id.tonyThree;
            ImageView tonyThree = rootView.findViewById(id);
            if (tonyThree == null) {
                break missingId;
            }

            return new ActivityHairChangeExecBinding((LinearLayout) rootView, backButton, confirmButton, hintStyle1, hintStyle1Expanded, hintStyle2, hintStyle2Expanded, placeholderLayout, previewImage, previewTouchArea, resultLayout, retryLayout, sourceImage, style1Button, style2Button, style3Button, collapseButton, collapsedHint, detailInfo, detailPanel, expandButton, haircutList, level1Icon, level2Icon, level3Icon, levelBackground, levelBorder, levelImage, levelText, listContainer, pulseGroup, tipOne, tipTwo, titleText, tonyOne, tonyTwo, tonyThree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
