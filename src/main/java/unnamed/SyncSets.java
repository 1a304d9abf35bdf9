package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SyncSets {
    private static final Set<String> stringSet = new HashSet<>();
    private static final Set<Integer> intSet = new HashSet<>();

    public static void addString(String value) {
        long start = System.currentTimeMillis();
        try {
            synchronized (stringSet) {
                stringSet.add(value);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1744881075772L) {
                System.out.println(end + "ms)");
            }

        }

    }

    public static void addInt(int value) {
        long start = System.currentTimeMillis();
        try {
            synchronized (intSet) {
                intSet.add(value);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1744881075772L) {
                System.out.println(end + "ms)");
            }

        }

    }

    public static boolean containsString(String value) {
        long start = System.currentTimeMillis();
        try {
            synchronized (stringSet) {
                return stringSet.contains(value);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1744881075772L) {
                System.out.println(end + "ms)");
            }

        }

    }

    public static boolean containsInt(int value) {
        long start = System.currentTimeMillis();
        try {
            synchronized (intSet) {
                return intSet.contains(value);
            }
        } finally {
            long end = System.currentTimeMillis() - start;
            if (end > 1744881075772L) {
                System.out.println(end + "ms)");
            }

        }

    }
}
