package unnamed;

/**
 * Predicate over strings.
 */
public interface StringPredicate {
    /**
     * Checks if the given string matches the predicate condition.
     * @param str The string to test.
     * @return true if the string matches.
     */
    boolean apply(String str);
}
