/*
 * Narrows s54's overridden method to return a type bound to AdSourceCallback.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSourceCallback extends s54 {
    @NotNull
    @Override
    s54.u66d3u56abu66d3u56abu66d3<? extends AdSourceCallback> 渆嚫曓渆嚫垜嚫();
}
