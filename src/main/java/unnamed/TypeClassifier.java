package unnamed;

/**
 * What a ClassTypeInfo is classified by (a class or a type parameter) in the copies' type model.
 */
public interface TypeClassifier {
}
