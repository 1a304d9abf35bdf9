// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.listener.OnLoadMoreListener (JitPack-only library).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
