// Stand-in for BackgroundLibrary's com.noober.background.view.BLLinearLayout (JitPack-only library, not served
// by a registry): a plain LinearLayout. The library builds its background from bl_* layout attributes; the
// app sets its backgrounds in code (DrawableCreator), so the stand-in reads no attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
