/*
 * Holds ten settings values in a mutable object and exposes them through getters, two derived
 * checks, and static setters that take the target instance as an argument. Instances are normally
 * assembled by calling builder(), chaining the with-methods on SettingsBuilder, and then calling
 * build(), which creates a fresh object and copies each builder field across through the static
 * setters. The derived checks hasValues and hasNoValues only look at the map when the type field
 * equals TYPE_ONE. Every method except the empty builder constructor wraps its work in two
 * System.currentTimeMillis reads. It prints the elapsed difference only when that difference
 * exceeds a fixed constant, and the returned value never depends on this timing.
 */
package unnamed;

import java.util.Map;

/**
 * No constructor is declared, so the implicit public no-argument one also exists. An object made
 * that way has null references, zero ints and active set to false until the static setters are
 * used.
 */
public class Settings2 {
    /**
     * Callback object stored and returned exactly as given; it stays null when the builder's
     * withUnit was never called.
     */
    private AdCallback unit;
    /**
     * Boxed Double, so a missing score is null rather than 0.0, and getScore returns it without
     * unboxing.
     */
    private Double score;
    /**
     * setValues stores this reference directly, so changes made to the map elsewhere are visible
     * here. hasValues and hasNoValues read it only when type is TYPE_ONE.
     */
    private Map<String, Double> values;
    /**
     * label, name and alias are stored and returned unchanged, with no null or empty check.
     */
    private String label;
    private String name;
    private String alias;
    /**
     * Holds any int, not only the four TYPE_ constants; the default 0 equals TYPE_ZERO.
     */
    private int type;
    /**
     * level and count accept any int, including zero and negatives, as given.
     */
    private int level;
    private int count;
    private boolean active;

    /**
     * The codes 0 to 3 are the only values describeType maps to a decrypted text; setType and
     * withType still accept any other int.
     */
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;

    public Double getScore() {
        // Timing pattern shared by all accessors: the two clock reads bracket the field read, and
        // the println runs only if the gap exceeds the long constant, so normally the method just
        // returns the field.
        final long startTime = System.currentTimeMillis();
        Double tmp = score;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public int getType() {
        final long startTime = System.currentTimeMillis();
        int tmp = type;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * True only when the stored type is exactly 1; isTypeOneValue performs the same test on a
     * passed-in int instead of the field.
     */
    public boolean isTypeOne() {
        final long startTime = System.currentTimeMillis();
        int tmp = type;
        boolean tmp2 = tmp == TYPE_ONE;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp2;
    }

    /**
     * Requires all three conditions: type equal to TYPE_ONE, a non-null map, and at least one
     * entry. For example, type 1 with {"a"=2.0} gives true, type 1 with an empty map gives false,
     * and type 0 with a filled map also gives false.
     */
    public boolean hasValues() {
        final long startTime = System.currentTimeMillis();
        // The && chain short-circuits, so the null test keeps size() from being called on a null
        // map; getValues() is read twice but returns the same field both times.
        boolean tmp = isTypeOne() && getValues() != null && getValues().size() != 0;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public Map<String, Double> getValues() {
        final long startTime = System.currentTimeMillis();
        Map<String, Double> tmp = values;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * Returns the stored callback without invoking it; the result is null if none was set.
     */
    public AdCallback getUnit() {
        final long startTime = System.currentTimeMillis();
        AdCallback tmp = unit;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    // Text for a type constant; unknown types give an empty string.
    public static String describeType(int type) {
        // Codes 0 to 3 each return the result of a StringCrypto.decrypt call made in its own
        // branch, so the text comes entirely from that call. The branches test literal numbers
        // that equal TYPE_ZERO through TYPE_THREE.
        final long startTime = System.currentTimeMillis();
        if (type == 0) {
            String tmp = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075772L) {
                System.out.println(diff + "");
            }
            return tmp;
        } else if (type == 1) {
            String tmp2 = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075772L) {
                System.out.println(diff + "");
            }
            return tmp2;
        } else if (type == 2) {
            String tmp3 = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075772L) {
                System.out.println(diff + "");
            }
            return tmp3;
        } else if (type == 3) {
            String tmp4 = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075772L) {
                System.out.println(diff + "");
            }
            return tmp4;
        } else {
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075772L) {
                System.out.println(diff + "");
            }
            return "";
        }
    }

    public String getName() {
        final long startTime = System.currentTimeMillis();
        String tmp = name;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public int getLevel() {
        final long startTime = System.currentTimeMillis();
        int tmp = level;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public String getAlias() {
        final long startTime = System.currentTimeMillis();
        String tmp = alias;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public String getLabel() {
        final long startTime = System.currentTimeMillis();
        String tmp = label;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * This is not the negation of hasValues, because both return false when type is not TYPE_ONE.
     * With type 1, a null or empty map gives true; with type 2 and a null map, it gives false.
     */
    public boolean hasNoValues() {
        final long startTime = System.currentTimeMillis();
        // The || part is evaluated only after isTypeOne passes, and its null test stops size()
        // from being called on a null map.
        boolean tmp = isTypeOne() && (getValues() == null || getValues().size() == 0);
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public int getCount() {
        final long startTime = System.currentTimeMillis();
        int tmp = count;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    public boolean isActive() {
        final long startTime = System.currentTimeMillis();
        boolean tmp = active;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * Each call returns a new, independent builder, so settings prepared on one builder never leak
     * into another.
     */
    public static SettingsBuilder builder() {
        final long startTime = System.currentTimeMillis();
        SettingsBuilder tmp = new SettingsBuilder();
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * The static setters take the target as their first argument and return the value just stored,
     * not the instance, so they cannot be chained. A null q throws NullPointerException at the
     * assignment.
     */
    public static Double setScore(Settings2 q, Double newScore) {
        final long startTime = System.currentTimeMillis();
        q.score = newScore;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newScore;
    }

    public static String setAlias(Settings2 q, String newAlias) {
        final long startTime = System.currentTimeMillis();
        q.alias = newAlias;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newAlias;
    }

    public static boolean setActive(Settings2 q, boolean newActive) {
        final long startTime = System.currentTimeMillis();
        q.active = newActive;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newActive;
    }

    /**
     * Stores the given map reference as is, without copying, so the caller and this object share
     * one map.
     */
    public static Map setValues(Settings2 q, Map newValues) {
        final long startTime = System.currentTimeMillis();
        q.values = newValues;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newValues;
    }

    public static int setCount(Settings2 q, int newCount) {
        final long startTime = System.currentTimeMillis();
        q.count = newCount;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newCount;
    }

    public static String setLabel(Settings2 q, String newLabel) {
        final long startTime = System.currentTimeMillis();
        q.label = newLabel;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newLabel;
    }

    /**
     * No range check: any int is stored, and values outside 0 to 3 make describeType fall through
     * to its empty-string branch.
     */
    public static int setType(Settings2 q, int newType) {
        final long startTime = System.currentTimeMillis();
        q.type = newType;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newType;
    }

    public static AdCallback setUnit(Settings2 q, AdCallback newUnit) {
        final long startTime = System.currentTimeMillis();
        q.unit = newUnit;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newUnit;
    }

    public static int setLevel(Settings2 q, int newLevel) {
        final long startTime = System.currentTimeMillis();
        q.level = newLevel;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newLevel;
    }

    public static String setName(Settings2 q, String newName) {
        final long startTime = System.currentTimeMillis();
        q.name = newName;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return newName;
    }

    /**
     * Same comparison as isTypeOne but on a caller-supplied code, so it works without an instance.
     * For example, isTypeOneValue(1) is true and isTypeOneValue(3) is false.
     */
    public static boolean isTypeOneValue(int type) {
        final long startTime = System.currentTimeMillis();
        boolean tmp = type == TYPE_ONE;
        final long endTime = System.currentTimeMillis();
        final long diff = endTime - startTime;
        if (diff > 1744881075772L) {
            System.out.println(diff + "");
        }
        return tmp;
    }

    /**
     * Collects the same ten fields as Settings2 and hands them over in build(). Each with-method
     * overwrites the previous value, so the last call for a field wins.
     */
    public static final class SettingsBuilder {
        private String label;
        private String alias;
        private int count;
        private int level;
        private int type;
        private AdCallback unit;
        /**
         * The explicit false matches the Java default. count, level and type stay 0, and
         * references stay null, unless their with-method is called.
         */
        private boolean active = false;
        private Map<String, Double> values;
        private String name;
        private Double score;

        /**
         * Private, so builders can only be obtained through Settings2.builder().
         */
        private SettingsBuilder() {
        }

        /**
         * Each with-method returns this so calls can be chained, e.g.
         * builder().withType(1).withCount(3).build().
         */
        public SettingsBuilder withCount(int count) {
            final long startTime = System.currentTimeMillis();
            this.count = count;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withUnit(AdCallback unit) {
            final long startTime = System.currentTimeMillis();
            this.unit = unit;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withAlias(String alias) {
            final long startTime = System.currentTimeMillis();
            this.alias = alias;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withLevel(int level) {
            final long startTime = System.currentTimeMillis();
            this.level = level;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withActive(boolean active) {
            final long startTime = System.currentTimeMillis();
            this.active = active;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withName(String name) {
            final long startTime = System.currentTimeMillis();
            this.name = name;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withType(int type) {
            final long startTime = System.currentTimeMillis();
            this.type = type;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * Keeps the map reference, which build() passes unchanged to setValues, so every Settings2
         * built from this builder shares this map.
         */
        public SettingsBuilder withValues(Map<String, Double> values) {
            final long startTime = System.currentTimeMillis();
            this.values = values;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * Passing null leaves score null in the built object, and getScore then returns that null
         * as is.
         */
        public SettingsBuilder withScore(Double score) {
            final long startTime = System.currentTimeMillis();
            this.score = score;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        public SettingsBuilder withLabel(String label) {
            final long startTime = System.currentTimeMillis();
            this.label = label;
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return this;
        }

        /**
         * Creates a new Settings2 on each call and copies all ten builder fields through the
         * static setters. The setter order has no effect because each one writes a separate field.
         * Calling build twice gives two distinct objects with equal fields that share the same
         * values map and unit object.
         */
        public Settings2 build() {
            final long startTime = System.currentTimeMillis();
            Settings2 settings = new Settings2();
            Settings2.setUnit(settings, unit);
            Settings2.setScore(settings, score);
            Settings2.setValues(settings, values);
            Settings2.setCount(settings, count);
            Settings2.setAlias(settings, alias);
            Settings2.setName(settings, name);
            Settings2.setLabel(settings, label);
            Settings2.setType(settings, type);
            Settings2.setActive(settings, active);
            Settings2.setLevel(settings, level);
            final long endTime = System.currentTimeMillis();
            final long diff = endTime - startTime;
            if (diff > 1744881075771L) {
                System.out.println(diff + "");
            }
            return settings;
        }
    }
}
