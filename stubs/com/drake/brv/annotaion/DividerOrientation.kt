// Stand-in for BRV's com.drake.brv.annotaion.DividerOrientation (JitPack-only library, not served by
// a registry; the package name is spelled so by the library): which way a DefaultDecoration divides.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** Horizontal dividers, between rows. */
    HORIZONTAL,

    /** Vertical dividers, between columns. */
    VERTICAL,

    /** Both. */
    GRID
}
