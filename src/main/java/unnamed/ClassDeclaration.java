/*
 * Declares a class-declaration contract that adds inner-class and declared type-parameter queries
 * to its inherited annotation, visibility, callable-member and substitution capabilities.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ClassDeclaration extends Annotated, VisibilityAware, CallableMemberDescriptor2, SubstitutableType<ClassDeclaration> {

    boolean isInner();
    
    @NotNull
    List<TypeParameter> getDeclaredTypeParameters();
}
