// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.BaseQuickAdapter (JitPack-only library, not
// served by a registry), with the members the app calls: a RecyclerView adapter over a list of items
// that inflates the given layout, lets the subclass bind each item in convert(), reports item clicks
// with the item's data position, keeps header views above the items and, for adapters that implement
// LoadMoreModule, a load-more module.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int HEADER_VIEW = 0x10000111;

    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private LinearLayout headerLayout;
    private BaseLoadMoreModule loadMoreModule;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) loadMoreModule = new BaseLoadMoreModule(this);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Replaces the items (an empty list for null). */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        if (loadMoreModule != null) loadMoreModule.loadMoreComplete();
        notifyDataSetChanged();
    }

    /** Appends the items. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    @NonNull
    public T getItem(int position) {
        return data.get(position);
    }

    @Nullable
    public T getItemOrNull(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException("the adapter does not implement LoadMoreModule");
        }
        return loadMoreModule;
    }

    @NonNull
    public Context getContext() {
        if (recyclerView == null) {
            throw new IllegalStateException("the adapter is not attached to a RecyclerView");
        }
        return recyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Nullable
    public RecyclerView getRecyclerViewOrNull() {
        return recyclerView;
    }

    /** Adds a header view at {@code index} of the header area; returns the view's index there. */
    public int addHeaderView(@NonNull View view, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int count = headerLayout.getChildCount();
        if (index < 0 || index > count) index = count;
        headerLayout.addView(view, index);
        if (headerLayout.getChildCount() == 1) notifyItemInserted(0);
        return index;
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** The view type of the item at data position {@code position}. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of items of view type {@code viewType}. */
    @LayoutRes
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return HEADER_VIEW;
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) headerLayout.getParent();
            if (oldParent != null) oldParent.removeView(headerLayout);
            return (VH) new BaseViewHolder(headerLayout);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        VH holder = (VH) new BaseViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemClickListener == null) return;
            onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) return;
        int dataPosition = position - getHeaderLayoutCount();
        if (loadMoreModule != null) loadMoreModule.autoLoadMore(dataPosition);
        convert(holder, data.get(dataPosition));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
