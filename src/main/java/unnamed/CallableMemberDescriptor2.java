/*
 * Declares what a callable member exposes: its visibility, its Kotlin modality, and whether it is
 * expect, actual or external.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public interface CallableMemberDescriptor2 extends TypeBase, VisibilityAware {
    @Override
    @NotNull ReturnTypeInfo getVisibility();

    @NotNull Modality getModality();

    boolean isExpect();
    boolean isActual();
    boolean isExternal();
}
