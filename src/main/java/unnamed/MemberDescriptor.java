package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberDescriptor extends AdComponent {
    @NotNull
    Visibility getVisibility();

    boolean isFinal();

    boolean isAbstract();

    boolean isActual();
}
