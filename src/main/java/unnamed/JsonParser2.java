package unnamed;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads the ad info an ad SDK keeps inside its ad object (CsjAdLoader.convertToJson,
 * GdtRewardVideoBidLoader.parseResult): follows a dot-separated path of field names (declared in the
 * object's class or a superclass) and returns the JSONObject at its end (a JSON text is parsed).
 * Returns null when the object or a field on the way is missing or the end holds no JSON object.
 */
public final class JsonParser2 {

    private JsonParser2() {
    }

    public static Object extract(String path, Object target) throws Throwable {
        Object value = target;
        if (path != null && !path.isEmpty()) {
            for (String name : path.split("\\.")) {
                if (value == null) {
                    return null;
                }
                Field field = findField(value.getClass(), name);
                if (field == null) {
                    return null;
                }
                field.setAccessible(true);
                value = field.get(value);
            }
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            return text.startsWith("{") ? new JSONObject(text) : null;
        }
        return value instanceof JSONObject ? value : null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
