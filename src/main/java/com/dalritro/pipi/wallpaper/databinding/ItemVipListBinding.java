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

/** The view binding of {@code R.layout.item_vip_list}. */
public final class ItemVipListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View layoutItem;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvButtonDoc;

    @NonNull
    public final TextView tvGoodsName;

    @NonNull
    public final TextView tvPrefix;

    @NonNull
    public final TextView tvSuffix;

    private ItemVipListBinding(@NonNull LinearLayout rootView, @NonNull View layoutItem, @NonNull TextView tvAmount, @NonNull TextView tvButtonDoc, @NonNull TextView tvGoodsName, @NonNull TextView tvPrefix, @NonNull TextView tvSuffix) {
        this.root = rootView;
        this.layoutItem = layoutItem;
        this.tvAmount = tvAmount;
        this.tvButtonDoc = tvButtonDoc;
        this.tvGoodsName = tvGoodsName;
        this.tvPrefix = tvPrefix;
        this.tvSuffix = tvSuffix;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported.
        int id;
        missingId: {
            id = R.id.layoutItem;
            View layoutItem = rootView.findViewById(id);
            if (layoutItem == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvButtonDoc;
            TextView tvButtonDoc = rootView.findViewById(id);
            if (tvButtonDoc == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView tvGoodsName = rootView.findViewById(id);
            if (tvGoodsName == null) {
                break missingId;
            }

            id = R.id.tvPrefix;
            TextView tvPrefix = rootView.findViewById(id);
            if (tvPrefix == null) {
                break missingId;
            }

            id = R.id.tvSuffix;
            TextView tvSuffix = rootView.findViewById(id);
            if (tvSuffix == null) {
                break missingId;
            }

            return new ItemVipListBinding((LinearLayout) rootView, layoutItem, tvAmount, tvButtonDoc, tvGoodsName, tvPrefix, tvSuffix);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCrypto.decrypt("")
                .concat(missingId));
    }
}
