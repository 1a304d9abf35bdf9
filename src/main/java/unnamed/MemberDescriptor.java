/*
 * Declares a member's visibility and whether it is final, abstract or actual, on top of
 * AdComponent.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor extends AdComponent {
    @NotNull
    Visibility getVisibility();

    boolean isFinal();

    boolean isAbstract();

    boolean isActual();
}
