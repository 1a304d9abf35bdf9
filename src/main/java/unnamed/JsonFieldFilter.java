/*
 * Decides, as a fastjson PropertyPreFilter, which properties of a BaseResponse subclass are
 * written out. The constructor fills includes with the serialized names of that class's own
 * @JSONField fields; apply then lets other objects through untouched, rejects excluded names, and
 * keeps only included names when any exist.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> includes = new HashSet<>();
    private final Set<String> excludes = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends BaseResponse> targetClass) {
        this.targetClass = targetClass;
        for (Field field : targetClass.getDeclaredFields()) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                includes.add(jsonField.name().isEmpty() ? field.getName() : jsonField.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        long start = System.currentTimeMillis();
        if (source == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
            return true;
        }
        // Objects that are not instances of targetClass are serialized in full, whatever the two
        // name sets hold.
        if (targetClass != null && !targetClass.isInstance(source)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
            return true;
        }
        if (excludes.contains(name)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
            return false;
        }
        if (includes.size() != 0) {
            boolean b = includes.contains(name);
            long elapsed2 = System.currentTimeMillis() - start;
            if (elapsed2 > 1744881076054L) System.out.println(elapsed2 + "ms)");
            return b;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076054L) System.out.println(elapsed + "ms)");
        return true;
    }

    public Set<String> getIncludes() {
        long start = System.currentTimeMillis();
        Set<String> r = includes;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
        return r;
    }

    public Class<?> getTargetClass() {
        long start = System.currentTimeMillis();
        Class<?> r = targetClass;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
        return r;
    }

    /**
     * Returns the live set, not a copy; names added to it are rejected by apply from then on,
     * since this class never fills it itself.
     */
    public Set<String> getExcludes() {
        long start = System.currentTimeMillis();
        Set<String> r = excludes;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076053L) System.out.println(elapsed + "ms)");
        return r;
    }
}
