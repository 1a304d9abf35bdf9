/*
 * Looks up an enum constant by name using a wildcard-typed enum class, through a raw cast.
 */
package unnamed;

public class EnumHelper {


    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumValueOf(Class<? extends Enum<?>> enumType, String name) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for a null name.
        return Enum.valueOf((Class) enumType, name);
    }
}
