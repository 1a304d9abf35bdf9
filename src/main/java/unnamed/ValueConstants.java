/*
 * Collects plain int values and three more groups of String values whose contents come from
 * StringCrypto.decrypt calls. The nested interfaces share no state, and each is initialized on the
 * first read of one of its own fields.
 */
package unnamed;

public interface ValueConstants {
    /**
     * These are compile-time constants, so their values are copied into every class that uses
     * them. Changing one requires recompiling the callers, and reading them never initializes this
     * interface.
     */
    interface IntConstants {
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    /**
     * The first read of any field here runs the decrypt call for every field in this group, in
     * declaration order. A failure in any one call makes the whole group unusable.
     */
    interface StringGroupI {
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
    }

    interface StringGroupJ {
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
    }

    interface StringGroupK {
        String text1 = StringCrypto.decrypt("");
        String text2 = StringCrypto.decrypt("");
        String text3 = StringCrypto.decrypt("");
    }
}
