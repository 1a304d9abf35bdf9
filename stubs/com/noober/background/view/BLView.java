// Stand-in for BackgroundLibrary's com.noober.background.view.BLView (JitPack-only library, not served
// by a registry): a plain View. The library builds its background from bl_* layout attributes; the
// app sets its backgrounds in code (DrawableCreator), so the stand-in reads no attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
