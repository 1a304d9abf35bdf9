// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.loadmore.LoadMoreStatus (JitPack-only library).
package com.chad.library.adapter.base.loadmore;

public enum LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End
}
