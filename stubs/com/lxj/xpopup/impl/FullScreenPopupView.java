// Stand-in for XPopup's com.lxj.xpopup.impl.FullScreenPopupView (JitPack-only library): a popup whose
// content fills the window, without a shadow behind it.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        hasShadowBg = false;
    }
}
