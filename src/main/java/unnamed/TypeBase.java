package unnamed;

/**
 * A declaration that can be substituted (the bound of SubstitutableType's type parameter).
 */
public interface TypeBase {
}
