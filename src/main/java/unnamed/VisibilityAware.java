/*
 * Adds a non-null visibility type query to an expression node.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 具有可见性信息的节点。
 */
public interface VisibilityAware extends ExpressionNode {

    @NotNull
    ReturnTypeInfo getVisibility();
}
