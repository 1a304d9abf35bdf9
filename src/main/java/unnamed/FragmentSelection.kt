/*
 * Pairs a selected fragment name with a changeable scene that starts as UNKNOWN.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

data class FragmentSelection(
    val selectedFragmentName: String,
    var scene: FunctionScene = FunctionScene.UNKNOWN
)
