// Stand-in for BackgroundLibrary's com.noober.background.view.BLConstraintLayout (JitPack-only library, not served
// by a registry): a plain ConstraintLayout. The library builds its background from bl_* layout attributes; the
// app sets its backgrounds in code (DrawableCreator), so the stand-in reads no attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
