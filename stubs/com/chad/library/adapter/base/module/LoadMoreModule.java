// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.module.LoadMoreModule (JitPack-only
// library): the marker an adapter implements to get a load-more module (getLoadMoreModule()).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
