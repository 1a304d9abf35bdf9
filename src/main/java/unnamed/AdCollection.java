/*
 * Declares a read-only collection node in an expression tree: an emptiness test plus non-null
 * accessors for its parts, settings, config provider and Kotlin member scope.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface AdCollection extends ExpressionNode {
    boolean isEmpty();

    @NotNull
    List<CollectionPart> getParts();

    @NotNull
    AdSettings getSettings();

    @NotNull
    AdConfigProvider getConfigProvider();

    @NotNull
    MemberScope getMemberScope();
}
