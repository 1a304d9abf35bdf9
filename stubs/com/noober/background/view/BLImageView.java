// Stand-in for BackgroundLibrary's com.noober.background.view.BLImageView (JitPack-only library, not served
// by a registry): a plain AppCompatImageView. The library builds its background from bl_* layout attributes; the
// app sets its backgrounds in code (DrawableCreator), so the stand-in reads no attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BLImageView extends AppCompatImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
