/*
 * A named, visitable expression that may link to a next node (null at the end), returns a copy
 * declared non-null, and accepts a DescriptorVisitor with caller-supplied data.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpressionNode extends Named, Visitable {

    @Nullable
    ExpressionNode getNext();

    @NotNull
    ExpressionNode copy();

    <R, D> R accept(DescriptorVisitor<R, D> descriptorVisitor, D data);
}
