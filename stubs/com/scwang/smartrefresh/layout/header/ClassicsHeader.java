// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader (1.x was
// served only by JCenter; the 2.x classics header is not in the pom): a refresh header for the 2.x
// layout that shows a spinner while it is pulled and refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsHeader extends SimpleComponent implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context, null, 0);
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        setMinimumHeight(height);
        ProgressBar spinner = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(height / 2, height / 2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(spinner, lp);
    }
}
