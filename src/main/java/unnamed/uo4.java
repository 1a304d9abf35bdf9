/*
 * Extends oq4 with non-null Variance and bo4 accessors, a boolean query, and a method mapping a
 * non-null lp4 to another uo4.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface uo4 extends oq4 {
   @NotNull
   Variance 嚫垜渆嚫渆嚫渆垜();

   @NotNull
   bo4 getType();

   boolean 渆渆渆渆渆();

   @NotNull
   uo4 曓嚫曓嚫曓(@NotNull lp4 input);
}
