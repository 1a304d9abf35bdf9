/*
 * Visitor over kinds of declaration elements, with one method per kind. Each method takes the
 * element plus caller-supplied data of type D and returns a result of type R. This lets one
 * implementation compute a value or carry context while walking modules, classes, functions,
 * properties, parameters and aliases.
 */
package unnamed;

public interface DescriptorVisitor<R, D> {
    R visitPackageFragment(TypeParameter descriptor, D data);

    R visitModule(ModuleElement descriptor, D data);

    R visitClass(ClassElement descriptor, D data);

    R visitConstructor(ConstructorElement descriptor, D data);

    R visitFunction(FunctionElement descriptor, D data);

    R visitReceiverParameter(ReceiverParameterElement descriptor, D data);

    R visitProperty(PropertyElement descriptor, D data);

    R visitPropertyGetter(PropertyGetterElement descriptor, D data);

    R visitPropertySetter(PropertySetterElement descriptor, D data);

    R visitValueParameter(ValueParameterElement descriptor, D data);

    R visitTypeParameter(TypeParameterElement descriptor, D data);

    R visitTypeAlias(TypeAliasElement descriptor, D data);

    R visitEnumEntry(EnumEntryElement descriptor, D data);
}
