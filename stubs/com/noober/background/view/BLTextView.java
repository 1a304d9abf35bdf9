// Stand-in for BackgroundLibrary's com.noober.background.view.BLTextView (JitPack-only library, not served
// by a registry): a plain AppCompatTextView. The library builds its background from bl_* layout attributes; the
// app sets its backgrounds in code (DrawableCreator), so the stand-in reads no attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
