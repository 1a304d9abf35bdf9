/*
 * Holds named String values in nested interfaces, each value computed by a call to
 * StringCrypto.decrypt. Interface fields are implicitly public, static and final. Their
 * initializers are method calls rather than constant expressions, so callers do not inline them.
 * Instead, each read goes through the declaring interface and triggers its one-time static
 * initialization, which runs that interface's decrypt calls in declaration order.
 */
package unnamed;

/**
 * These top-level fields are set only when this interface itself is initialized. Doing so does not
 * initialize any nested interface, because each nested interface is a separate type with its own
 * initialization.
 */
public interface StringConstants4 {
    /**
     * If StringCrypto.decrypt throws here, the first access fails with ExceptionInInitializerError
     * and later accesses to the same interface fail with NoClassDefFoundError. The failure
     * therefore surfaces far from its cause.
     */
    String text1 = StringCrypto.decrypt("");
    String text2 = StringCrypto.decrypt("");
    String text3 = StringCrypto.decrypt("");

    /**
     * Each group pairs one field of its own with an Inner interface. Reading StringGroupA.text1
     * runs only that one decrypt call, and StringGroupAInner stays uninitialized until one of its
     * own fields is read.
     */
    interface StringGroupA {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupAInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
        }
    }

    /**
     * Names such as text1 recur across many of these interfaces. Static-importing text1 from more
     * than one group makes the simple name ambiguous, so references should stay qualified.
     */
    interface StringGroupB {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupBInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
            String text3 = StringCrypto.decrypt("");
        }
    }

    interface StringGroupC {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupCInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
            String text3 = StringCrypto.decrypt("");
        }
    }

    interface StringGroupD {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupDInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
            String text3 = StringCrypto.decrypt("");
            String text4 = StringCrypto.decrypt("");
            String text5 = StringCrypto.decrypt("");
            String text6 = StringCrypto.decrypt("");
            String text7 = StringCrypto.decrypt("");
            String text8 = StringCrypto.decrypt("");
        }
    }

    interface StringGroupE {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupEInner {
            String text1 = StringCrypto.decrypt("");
        }
    }

    interface StringGroupF {
        String text1 = StringCrypto.decrypt("");

        /**
         * The first read of any field here runs the decrypt call for every field in this
         * interface. The cost of that first access grows with the number of fields declared, not
         * with how many are used.
         */
        interface StringGroupFInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
            String text3 = StringCrypto.decrypt("");
            String text4 = StringCrypto.decrypt("");
            String text5 = StringCrypto.decrypt("");
            String text6 = StringCrypto.decrypt("");
            String text7 = StringCrypto.decrypt("");
            String text8 = StringCrypto.decrypt("");
            String text9 = StringCrypto.decrypt("");
            String text10 = StringCrypto.decrypt("");
            String text11 = StringCrypto.decrypt("");
            String text12 = StringCrypto.decrypt("");
            String text13 = StringCrypto.decrypt("");
            String text14 = StringCrypto.decrypt("");
            String text15 = StringCrypto.decrypt("");
            String text16 = StringCrypto.decrypt("");
            String text17 = StringCrypto.decrypt("");
            String text18 = StringCrypto.decrypt("");
            String text19 = StringCrypto.decrypt("");
            String text20 = StringCrypto.decrypt("");
            String text21 = StringCrypto.decrypt("");
            String text22 = StringCrypto.decrypt("");
            String text23 = StringCrypto.decrypt("");
            String text24 = StringCrypto.decrypt("");
            String text25 = StringCrypto.decrypt("");
            String text26 = StringCrypto.decrypt("");
            String text27 = StringCrypto.decrypt("");
            String text28 = StringCrypto.decrypt("");
            String text29 = StringCrypto.decrypt("");
            String text30 = StringCrypto.decrypt("");
            String text31 = StringCrypto.decrypt("");
            String text32 = StringCrypto.decrypt("");
            String text33 = StringCrypto.decrypt("");
            String text34 = StringCrypto.decrypt("");
            String text35 = StringCrypto.decrypt("");
            String text36 = StringCrypto.decrypt("");
            String text37 = StringCrypto.decrypt("");
            String text38 = StringCrypto.decrypt("");
            String text39 = StringCrypto.decrypt("");
            String text40 = StringCrypto.decrypt("");
            String text41 = StringCrypto.decrypt("");
            String text42 = StringCrypto.decrypt("");
            String text43 = StringCrypto.decrypt("");
            String text44 = StringCrypto.decrypt("");
            String text45 = StringCrypto.decrypt("");
            String text46 = StringCrypto.decrypt("");
            String text47 = StringCrypto.decrypt("");
            String text48 = StringCrypto.decrypt("");
            String text49 = StringCrypto.decrypt("");
            String text50 = StringCrypto.decrypt("");
            String text51 = StringCrypto.decrypt("");
            String text52 = StringCrypto.decrypt("");
            String text53 = StringCrypto.decrypt("");
            String text54 = StringCrypto.decrypt("");
        }
    }

    interface StringGroupG {
        String text1 = StringCrypto.decrypt("");

        interface StringGroupGInner {
            String text1 = StringCrypto.decrypt("");
            String text2 = StringCrypto.decrypt("");
            String text3 = StringCrypto.decrypt("");
            String text4 = StringCrypto.decrypt("");
        }
    }

    /**
     * Unlike the groups above, StringGroupH has no nested interface, so its first access
     * initializes just these three fields.
     */
    interface StringGroupH {
        String text1 = StringCrypto.decrypt("");
        String text2 = StringCrypto.decrypt("");
        String text3 = StringCrypto.decrypt("");
    }
}
