// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.module.BaseLoadMoreModule (JitPack-only
// library): asks for the next page (OnLoadMoreListener) when the list is bound within preLoadNumber
// items of its end, and keeps the state the caller reports (loadMoreComplete / loadMoreEnd). The
// stand-in shows no load-more footer view.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private int preLoadNumber = 1;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public int getPreLoadNumber() {
        return preLoadNumber;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) this.preLoadNumber = preLoadNumber;
    }

    /** This page is loaded; more may follow. */
    public void loadMoreComplete() {
        loadMoreStatus = LoadMoreStatus.Complete;
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        loadMoreStatus = LoadMoreStatus.End;
    }

    public void loadMoreFail() {
        loadMoreStatus = LoadMoreStatus.Fail;
    }

    /** Called by the adapter as it binds the item at data position {@code position}. */
    public void autoLoadMore(int position) {
        if (listener == null || loadMoreStatus != LoadMoreStatus.Complete) return;
        if (position < adapter.getData().size() - preLoadNumber) return;
        loadMoreStatus = LoadMoreStatus.Loading;
        if (adapter.getRecyclerViewOrNull() != null) {
            adapter.getRecyclerViewOrNull().post(listener::onLoadMore);
        } else {
            listener.onLoadMore();
        }
    }
}
