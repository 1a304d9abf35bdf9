// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (JitPack-only library): a popup whose
// content sits in the middle of the window.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
