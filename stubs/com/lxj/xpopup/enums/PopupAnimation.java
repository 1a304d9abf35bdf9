// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (JitPack-only library, not served by a
// registry): the ways a popup may enter. The stand-in shows every popup without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScrollAlphaFromBottom
}
