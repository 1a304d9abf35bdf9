/*
 * Describes a Kotlin class declaration: its kind, the data, fun, inline and value modifiers, its
 * constructors, member, static and inner-class scopes, its companion object and its sealed
 * subclasses. It extends DescriptorBase and ClassDeclaration, and redeclares some inherited
 * methods with @Override and @NotNull. Absence is signalled by null only for the primary
 * constructor, the value-class representation and the companion object. The collection getters are
 * @NotNull, so "none" must be an empty collection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类描述符：提供类的种类、构造函数、成员范围等信息。
 */
public interface ClassDescriptor extends DescriptorBase, ClassDeclaration {
    @NotNull
    ClassKind getKind();

    boolean isData();

    boolean isFun();

    boolean isInline();

    boolean isValue();

    @Override
    @NotNull
    ReturnTypeInfo getVisibility();

    @NotNull
    MemberScope getMemberScope();
    //得到声明类型参数列表
    @Override
    @NotNull
    List<TypeParameter> getDeclaredTypeParameters();

    @Nullable
    ConstructorInfo getUnsubstitutedPrimaryConstructor();

    @NotNull
    Collection<ConstructorInfo> getConstructors();

    @Override
    @NotNull
    KotlinType2 getDefaultType();

    @Nullable
    ValueRepresentation<KotlinType2> getValueClassRepresentation();

    @Nullable
    ClassDescriptor getCompanionObject();

    @NotNull
    ElementM getTypeConstructor();

    @NotNull
    Collection<ClassDescriptor> getSealedSubclasses();

    @NotNull
    MemberScope getStaticScope();
    @NotNull
    ClassDescriptor copy();

    @NotNull
    MemberScope getUnsubstitutedInnerClassesScope();
    @NotNull
    MemberScope getRefinedMemberScope(@NotNull AnnotationSet typeSubstitution);

    @Override
    @NotNull
    Modality getModality();

    boolean isExpect2();
    @Override
    @NotNull
    ExpressionNode getNext();

}
