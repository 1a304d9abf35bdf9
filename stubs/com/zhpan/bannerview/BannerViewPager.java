// Stand-in for BannerViewPager's com.zhpan.bannerview.BannerViewPager (JitPack-only library, not served
// by a registry): a ViewPager2 showing the pages of a BaseBannerAdapter. The stand-in has no auto-play
// and no endless loop, so the lifecycle it is given has nothing to pause.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Shows the adapter's pages (none yet). */
    public void create() {
        create(null);
    }

    public void create(List<? extends T> data) {
        if (adapter == null) throw new IllegalStateException("set an adapter before create()");
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }

    /** Replaces the pages. */
    public void refreshData(List<? extends T> data) {
        if (adapter == null) return;
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
    }

    public List<T> getData() {
        return adapter == null ? java.util.Collections.emptyList() : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
