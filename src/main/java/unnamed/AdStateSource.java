/*
 * Exposes a non-null state holder and error flow, plus a current loader descriptor that may be
 * null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdStateSource extends ClassDeclaration {
    @NotNull
    KotlinType2 getStateHolder();

    @Nullable
    LoaderDescriptor getCurrentLoader();

    @NotNull
    KotlinType2 getErrorFlow();
}
