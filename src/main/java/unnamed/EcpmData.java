/*
 * Holds eCPM records that fastjson maps from the seriesEcpmList and adIdEcpmList keys, with two
 * nested record types that define their own order. SeriesEcpm sorts by adType ascending, then
 * execTime descending, so the newest entry of each type comes first. AdEcpm sorts by adPlatform,
 * then codeId, both in natural String order, then execTime descending. Each compareTo casts its
 * argument to the matching nested type and delegates to compareEntry.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmData {

    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;

    @JSONField(name = "adIdEcpmList")
    public List<AdEcpm> adIdEcpmList;


    /**
     * Raw Comparable, so sorting a list that mixes this with other types throws ClassCastException
     * in compareTo.
     */
    public static class SeriesEcpm implements Comparable {

        @JSONField(name = "adType")
        public int adType;

        /**
         * ecpm is kept as a String and plays no part in the ordering.
         */
        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(Object o) {
            long l = System.currentTimeMillis();
            // The cast throws ClassCastException for any other type, and a null argument leads to
            // NullPointerException in compareEntry.
            SeriesEcpm se = (SeriesEcpm) o;
            int result = compareEntry(se);
            long l1 = System.currentTimeMillis();
            long result1 = (l1 - l);
            if (result1 > 1744881075778L) {
                System.out.println(result1 + "ms)");
            }
            return result;
        }

        public int compareEntry(SeriesEcpm s) {
            long l = System.currentTimeMillis();
            // This identity check is only a shortcut; distinct objects with equal adType and
            // execTime also end at 0 below.
            if (this == s) {
                long result = (System.currentTimeMillis() - l);
                if (result > 1744881075778L) {
                    System.out.println(result + "ms)");
                }
                return 0;
            }

            if (this.adType != s.adType) {
                long result = (System.currentTimeMillis() - l);
                if (result > 1744881075778L) {
                    System.out.println(result + "ms)");
                }
                // Example: adType 1 against 2 gives a negative result, so type 1 sorts first
                // whatever the execTime.
                return Integer.compare(this.adType, s.adType);
            }

            long result2 = (System.currentTimeMillis() - l);
            if (result2 > 1744881075778L) {
                System.out.println(result2 + "ms)");
            }

            // The arguments are swapped to put the newest first: this.execTime 200 against
            // s.execTime 100 gives Long.compare(100, 200) = -1, so the 200 entry sorts earlier.
            return Long.compare(s.execTime, this.execTime);
        }
    }


    public static class AdEcpm implements Comparable {

        @JSONField(name = "adPlatform")
        public String adPlatform;

        @JSONField(name = "codeId")
        public String codeId;

        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(Object o) {
            long l = System.currentTimeMillis();
            AdEcpm se = (AdEcpm) o;
            int result = compareEntry(se);
            long l1 = System.currentTimeMillis();
            long result1 = (l1 - l);
            if (result1 > 1744881075778L) {
                System.out.println(result1 + "ms)");
            }
            return result;
        }

        public int compareEntry(AdEcpm s) {
            long l = System.currentTimeMillis();
            if (this == s) {
                long result = (System.currentTimeMillis() - l);
                if (result > 1744881075778L) {
                    System.out.println(result + "ms)");
                }
                return 0;
            }

            // Both adPlatform values must be non-null. A null here makes equals throw, and a null
            // on the other side makes equals false and then compareTo throw.
            if (!this.adPlatform.equals(s.adPlatform)) {
                long result2 = (System.currentTimeMillis() - l);
                if (result2 > 1744881075778L) {
                    System.out.println(result2 + "ms)");
                }
                return this.adPlatform.compareTo(s.adPlatform);
            }

            // Reached only when the platforms match. codeId follows the same non-null rule and
            // String order, e.g. "a1" sorts before "b1".
            if (!this.codeId.equals(s.codeId)) {
                long result2 = (System.currentTimeMillis() - l);
                if (result2 > 1744881075778L) {
                    System.out.println(result2 + "ms)");
                }
                return this.codeId.compareTo(s.codeId);
            }

            long result2 = (System.currentTimeMillis() - l);
            if (result2 > 1744881075778L) {
                System.out.println(result2 + "ms)");
            }

            // Ties on platform and codeId fall back to execTime, newest first, as in SeriesEcpm.
            return Long.compare(s.execTime, this.execTime);
        }
    }

}
