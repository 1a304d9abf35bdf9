/*
 * Orders two doubles in descending order: compare(3.0, 1.0) gives -1, compare(1.0, 3.0) gives 1,
 * and equal values give 0.
 */
package unnamed;

public class DoubleComparator {
    public int compare(double o1, double o2) {
        long start = System.currentTimeMillis();
        if (o1 == o2) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075745L) {
                System.out.println(elapsed + "ms)");
            }
            return 0;
        }
        // Primitive comparison makes -0.0 and 0.0 equal, and a NaN on either side fails both tests
        // and yields 1.
        int result = o1 > o2 ? -1 : 1;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075745L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
