/*
 * Describes a function declaration within a descriptor model. It extends the callable member
 * contract with modifier flags, type substitution, copying and links to overridden functions, and
 * narrows inherited return types to function descriptors. New variants are made by asking
 * newCopyBuilder for a Builder, chaining its setters (each returns the builder) and calling build,
 * which may return null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptor extends CallableMemberDescriptor {

    // 判断是不是 infix
    boolean isInfix();

    // 判断是不是 inline
    boolean isInline();

    // 判断是不是 operator
    boolean isOperator();

    // 判断是不是 suspend 修饰的方法
    boolean isSuspend();

    @Nullable
    FunctionDescriptor getBaseDescriptor();

    /**
     * May return null instead of a substituted descriptor.
     */
    @Nullable
    FunctionDescriptor substituteDescriptor(@NotNull TypeSubstitutor substitutor);

    boolean isExternalDeclaration();

    /**
     * Narrows the inherited return type so callers get function descriptors without a cast.
     */
    @Override
    @NotNull
    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();

    @NotNull
    FunctionDescriptor copyDescriptor();

    boolean isBuiltinOperator();

    boolean isConstructorLike();

    /**
     * The wildcard lets an implementation return a builder for its own subtype.
     */
    @NotNull
    Builder<? extends FunctionDescriptor> newCopyBuilder();

    /**
     * Narrows the inherited owner type to ExpressionNode.
     */
    @Override
    @NotNull
    ExpressionNode getContainingDeclaration();

    /**
     * D is the descriptor type build returns, so a subtype's builder yields that subtype.
     */
    interface Builder<D extends FunctionDescriptor> {
        @NotNull
        Builder<D> setName(@NotNull DescriptorName name);

        @NotNull
        Builder<D> setPreserveOriginal();

        @NotNull
        Builder<D> setKind(@NotNull CallableMemberDescriptor.Kind kind);

        @NotNull
        Builder<D> setCopyOverrides();

        @NotNull
        Builder<D> setOwner(@NotNull ExpressionNode owner);

        @NotNull
        Builder<D> setDispatchReceiverParameter(@Nullable ReceiverParameter dispatchReceiverParameter);

        @NotNull
        Builder<D> setAnnotations(@NotNull AnnotationSet annotations);

        @NotNull
        Builder<D> setExtensionReceiverParameter(@Nullable ReceiverParameter extensionReceiverParameter);

        @NotNull
        Builder<D> setVisibility(@NotNull DeclarationVisibility visibility);

        @NotNull
        Builder<D> setCopy();

        @NotNull
        Builder<D> setReturnType(@NotNull ReturnTypeInfo returnType);

        @NotNull
        Builder<D> setModality(@NotNull Modality modality);

        @NotNull
        Builder<D> setPreserveSignature();

        @NotNull
        Builder<D> setSourceElement(@NotNull SourceElementInfo sourceElement);

        @NotNull
        Builder<D> setTypeParameters(@NotNull List<TypeParameter> typeParameters);

        /**
         * V ties the value's type to the key's type.
         */
        @NotNull
        <V> Builder<D> setUserData(@NotNull UserDataKey.Key<V> key, V value);

        @NotNull
        Builder<D> setDropOriginal();

        @NotNull
        Builder<D> setHasStableParameterNames(boolean hasStableParameterNames);

        @NotNull
        Builder<D> setOriginalDescriptor(@Nullable CallableMemberDescriptor originalDescriptor);

        @NotNull
        Builder<D> setValueParameters(@NotNull List<ValueParameter> valueParameters);

        /**
         * May return null, so callers must check the result.
         */
        @Nullable
        D build();
    }
}
