package unnamed;

import java.util.List;

/**
 * The constructor of a type in the copies' type model (KotlinType.constructor): the type parameters
 * it takes.
 */
public interface SimpleType {
    List<TypeParameter> getParameters();
}
