/*
 * A visitor base in which every visit method ends in visitDefault, which returns null, so a
 * subclass overrides only the cases it needs. Some methods forward through another visit method.
 * Getters, setters and type aliases go through visitEnumEntry, while properties and type
 * parameters go through visitElementX. Overriding either of those therefore changes every kind
 * routed through it.
 */
package unnamed;

public class DefaultResultVisitor<R, D> implements DescriptorVisitor<R, D> {

    public R visitElementX(AdNode ex, D data) {
        return visitDefault(ex, data);
    }

    @Override
    public R visitClass(AdConfigProvider descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitModule(ElementM descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitPackageFragment(TypeParameter descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitPropertyGetter(ElementK descriptor, D data) {
        // Routed through visitEnumEntry, so overriding visitEnumEntry also covers getters, setters
        // and type aliases.
        return visitEnumEntry(descriptor, data);
    }

    @Override
    public R visitFunction(AdItem descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitReceiverParameter(AdCollection descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitEnumEntry(FunctionDescriptor descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitProperty(ElementJ descriptor, D data) {
        return visitElementX(descriptor, data);
    }

    @Override
    public R visitValueParameter(AdStateSource removable, D data) {
        return visitDefault(removable, data);
    }

    /**
     * Catch-all end of every path, so any kind a subclass does not handle yields null.
     */
    public R visitDefault(ExpressionNode node, D data) {
        return null;
    }

    @Override
    public R visitPropertySetter(ElementL descriptor, D data) {
        return visitEnumEntry(descriptor, data);
    }

    @Override
    public R visitConstructor(LoaderItem descriptor, D data) {
        return visitDefault(descriptor, data);
    }

    @Override
    public R visitTypeAlias(ElementG descriptor, D data) {
        return visitEnumEntry(descriptor, data);
    }

    @Override
    public R visitTypeParameter(ElementV descriptor, D data) {
        return visitElementX(descriptor, data);
    }
}
