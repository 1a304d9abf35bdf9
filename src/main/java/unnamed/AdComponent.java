package unnamed;

/**
 * A declaration that sits inside another one (the copies' name for a non-root descriptor); base of
 * AbstractAdComponent and MemberDescriptor.
 */
public interface AdComponent {
}
