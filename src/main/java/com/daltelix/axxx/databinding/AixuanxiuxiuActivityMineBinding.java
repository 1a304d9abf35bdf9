package com.daltelix.axxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltelix.axxx.R;
import unnamed.StringCrypto;

/** The view binding of {@code R.layout.aixuanxiuxiu_activity_mine}. */
public final class AixuanxiuxiuActivityMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View about;

    @NonNull
    public final View agreement;

    @NonNull
    public final ImageView back;

    @NonNull
    public final View beian;

    @NonNull
    public final TextView beianText;

    @NonNull
    public final View contact;

    @NonNull
    public final View policy;

    @NonNull
    public final View service;

    @NonNull
    public final View settings;

    private AixuanxiuxiuActivityMineBinding(@NonNull LinearLayout rootView, @NonNull View about, @NonNull View agreement, @NonNull ImageView back, @NonNull View beian, @NonNull TextView beianText, @NonNull View contact, @NonNull View policy, @NonNull View service, @NonNull View settings) {
        this.root = rootView;
        this.about = about;
        this.agreement = agreement;
        this.back = back;
        this.beian = beian;
        this.beianText = beianText;
        this.contact = contact;
        this.policy = policy;
        this.service = service;
        this.settings = settings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AixuanxiuxiuActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AixuanxiuxiuActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aixuanxiuxiu_activity_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AixuanxiuxiuActivityMineBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.about;
            View about = rootView.findViewById(id);
            if (about == null) {
                break missingId;
            }

            id = R.id.agreement;
            View agreement = rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.beian;
            View beian = rootView.findViewById(id);
            if (beian == null) {
                break missingId;
            }

            id = R.id.beianText;
            TextView beianText = rootView.findViewById(id);
            if (beianText == null) {
                break missingId;
            }

            id = R.id.contact;
            View contact = rootView.findViewById(id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.policy;
            View policy = rootView.findViewById(id);
            if (policy == null) {
                break missingId;
            }

            id = R.id.service;
            View service = rootView.findViewById(id);
            if (service == null) {
                break missingId;
            }

            id = R.id.settings;
            View settings = rootView.findViewById(id);
            if (settings == null) {
                break missingId;
            }

            return new AixuanxiuxiuActivityMineBinding((LinearLayout) rootView, about, agreement, back, beian, beianText, contact, policy, service, settings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
