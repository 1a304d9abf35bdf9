/*
 * Holds named constants for the rest of the program: one top-level set and forty-seven nested
 * groups, each reached as ConstantsHolder.GroupN.VALUE_M. The int members are literal compile-time
 * constants, which javac copies into every class that reads them. The String members other than
 * the separator come from StringCrypto.decrypt when their interface is initialized, so they are
 * ordinary static finals read at run time. Each nested interface is its own class and is
 * initialized on its own, the first time one of its non-constant fields is read, not when the
 * outer interface is. No field is written after initialization.
 */
package unnamed;

import java.io.File;

/**
 * Every field declared in an interface is implicitly public, static and final, so the repeated
 * modifiers here change nothing. A class that implements this interface can name the top-level
 * fields without qualification, but members of the nested groups still need their group prefix, as
 * in Group2.VALUE_1.
 */
public interface ConstantsHolder {
	/**
	 * Fields are initialized in textual order when this interface is first initialized. If decrypt
	 * throws here, initialization fails with ExceptionInInitializerError, and every later access
	 * to the interface raises NoClassDefFoundError.
	 */
	public static final String VALUE_1 = StringCrypto.decrypt("");
	/**
	 * File.separator depends on the host platform: a slash on Unix-like systems and a backslash on
	 * Windows. Paths joined with it are therefore not portable as stored strings.
	 */
	public static final String VALUE_2 = File.separator;
	public static final String VALUE_3 = StringCrypto.decrypt("");

	/**
	 * Reading either field initializes Group1 alone. That runs decrypt twice, once per field, and
	 * the results stay in the static fields for as long as the class stays loaded.
	 */
	public interface Group1 {
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
	}

	public interface Group2 {
		/**
		 * Literal int constants are inlined at compile time, so after one is changed every class
		 * that reads it must be recompiled, or it keeps the old number. Reading these never
		 * triggers initialization of this interface.
		 */
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
	}

	public interface Group3 {
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
	}

	public interface Group4 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
	}

	public interface Group5 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
	}

	public interface Group6 {
		public static final int VALUE_1 = 1;
	}

	public interface Group7 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
	}

	public interface Group8 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		/**
		 * Values are not in name order here: VALUE_5 is 9 while VALUE_7 is 5. Code must not derive
		 * one constant from another by index arithmetic; for example, VALUE_1 + 4 gives 5, which
		 * is VALUE_7, not VALUE_5.
		 */
		public static final int VALUE_5 = 9;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group9 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_6 = 12;
		public static final int VALUE_7 = 8;
	}

	public interface Group10 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 12;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group11 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 8;
		public static final int VALUE_6 = 10;
		public static final int VALUE_7 = 9;
	}

	public interface Group12 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		/**
		 * 1, 2 and 4 are distinct powers of two, so OR-ing any of them gives a distinct result.
		 * For example, VALUE_1 | VALUE_3 is 5 and VALUE_2 | VALUE_3 is 6.
		 */
		public static final int VALUE_3 = 4;
	}

	public interface Group13 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 4;
		public static final int VALUE_4 = 8;
		/**
		 * 12 has the same bits as VALUE_3 | VALUE_4 (4 | 8), and VALUE_7 = 9 has the same bits as
		 * VALUE_1 | VALUE_4 (1 | 8). A mask test such as (x & VALUE_4) != 0 is therefore true for
		 * both of them as well as for VALUE_4.
		 */
		public static final int VALUE_6 = 12;
		public static final int VALUE_7 = 9;
	}

	public interface Group14 {
		public static final int VALUE_1 = 1;
		@Deprecated
		public static final int VALUE_2 = -1;
		public static final int VALUE_3 = 5;
		public static final int VALUE_4 = 2;
		public static final int VALUE_5 = 3;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 4;
	}

	public interface Group15 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 4;
		public static final int VALUE_4 = 5;
		public static final int VALUE_5 = 12;
		public static final int VALUE_6 = 9;
		public static final int VALUE_7 = 8;
	}

	public interface Group16 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 6;
		public static final int VALUE_3 = 8;
	}

	public interface Group17 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 4;
	}

	public interface Group18 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 7;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group19 {
		/**
		 * These strings are not compile-time constants, so readers fetch them through the field at
		 * run time, and they cannot serve as switch case labels.
		 */
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
		public static final String VALUE_3 = StringCrypto.decrypt("");
		public static final String VALUE_4 = StringCrypto.decrypt("");
	}

	public interface Group20 {
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
		public static final String VALUE_3 = StringCrypto.decrypt("");
	}

	public interface Group21 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
	}

	public interface Group22 {
		/**
		 * This group starts at 0 rather than 1, unlike most groups here, so a zero that reaches
		 * code checking this group matches VALUE_1.
		 */
		public static final int VALUE_1 = 0;
		public static final int VALUE_2 = 1;
	}

	public interface Group23 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 3;
		public static final int VALUE_3 = 4;
		public static final int VALUE_4 = 5;
		public static final int VALUE_6 = 8;
		public static final int VALUE_7 = 6;
	}

	public interface Group24 {
		public static final int VALUE_1 = 1;
	}

	public interface Group25 {
		public static final int VALUE_1 = 1;
	}

	public interface Group26 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
	}

	public interface Group27 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 7;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group28 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
	}

	public interface Group29 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group30 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
	}

	public interface Group31 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 7;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
		/**
		 * From VALUE_8 on, the values run 10, 12, 11, 13 and 9, following neither name order nor
		 * numeric order, so any table indexed by these values needs an entry for each number.
		 */
		public static final int VALUE_8 = 10;
		public static final int VALUE_9 = 12;
		public static final int VALUE_10 = 11;
		public static final int VALUE_11 = 13;
		public static final int VALUE_12 = 9;
	}

	public interface Group32 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
	}

	public interface Group33 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 6;
		public static final int VALUE_6 = 7;
		public static final int VALUE_7 = 5;
	}

	public interface Group34 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group35 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group36 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
	}

	public interface Group37 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
	}

	public interface Group38 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
	}

	public interface Group39 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_7 = 5;
	}

	public interface Group40 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		@Deprecated
		public static final int VALUE_3 = 3;
		public static final int VALUE_4 = 4;
		public static final int VALUE_5 = 6;
		public static final int VALUE_6 = 5;
		/**
		 * VALUE_6 and the deprecated VALUE_7 are both 5, so an equality test cannot tell them
		 * apart. A switch also cannot list both as case labels, because duplicate case constants
		 * do not compile.
		 */
		@Deprecated
		public static final int VALUE_7 = 5;
		public static final int VALUE_8 = 8;
		public static final int VALUE_9 = 10;
		public static final int VALUE_10 = 9;
		public static final int VALUE_11 = 11;
		/**
		 * Deprecated members keep their numbers. 7 is still a live value here, and a switch over
		 * this group must still account for it.
		 */
		@Deprecated
		public static final int VALUE_12 = 7;
	}

	public interface Group41 {
		/**
		 * Group41 begins at 2 and Group43 at 3, so callers must use the names rather than assume
		 * numbering from 1. VALUE_3 and VALUE_5 are deprecated but keep their values 9 and 7.
		 */
		public static final int VALUE_1 = 2;
		public static final int VALUE_2 = 3;
		@Deprecated
		public static final int VALUE_3 = 9;
		public static final int VALUE_4 = 4;
		@Deprecated
		public static final int VALUE_5 = 7;
		public static final int VALUE_6 = 6;
		public static final int VALUE_7 = 5;
		public static final int VALUE_8 = 10;
		public static final int VALUE_9 = 12;
		public static final int VALUE_10 = 11;
		public static final int VALUE_11 = 13;
		public static final int VALUE_12 = 8;
		public static final int VALUE_13 = 14;
		public static final int VALUE_14 = 18;
		public static final int VALUE_15 = 15;
	}

	public interface Group42 {
		public static final int VALUE_1 = 1;
		public static final int VALUE_2 = 2;
		public static final int VALUE_3 = 4;
		public static final int VALUE_4 = 5;
		/**
		 * Names and values diverge widely in this group: VALUE_5 is 22 while VALUE_25 is 25. A
		 * constant's position in the list says nothing about its number.
		 */
		public static final int VALUE_5 = 22;
		public static final int VALUE_6 = 7;
		public static final int VALUE_7 = 6;
		public static final int VALUE_8 = 12;
		public static final int VALUE_9 = 16;
		public static final int VALUE_10 = 15;
		public static final int VALUE_11 = 17;
		public static final int VALUE_12 = 8;
		public static final int VALUE_13 = 20;
		public static final int VALUE_14 = 23;
		public static final int VALUE_15 = 21;
		public static final int VALUE_16 = 26;
		public static final int VALUE_25 = 25;
		public static final int VALUE_26 = 27;
		public static final int VALUE_27 = 29;
	}

	public interface Group43 {
		public static final int VALUE_1 = 3;
		public static final int VALUE_2 = 5;
		public static final int VALUE_3 = 6;
		public static final int VALUE_4 = 7;
		public static final int VALUE_5 = 9;
		/**
		 * Numbers repeat across groups, as with 22 here and in Group42.VALUE_5. An int alone does
		 * not show which group it belongs to, so code must keep each value paired with the group
		 * it was checked against.
		 */
		public static final int VALUE_6 = 22;
		public static final int VALUE_7 = 8;
		public static final int VALUE_8 = 11;
		public static final int VALUE_9 = 13;
		public static final int VALUE_10 = 12;
		public static final int VALUE_11 = 23;
		public static final int VALUE_12 = 10;
	}

	public interface Group44 {
		/**
		 * Initializing Group44 runs decrypt 27 times, in field order. A failure in any one call
		 * leaves the whole group unusable, not just that field.
		 */
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
		@Deprecated
		public static final String VALUE_3 = StringCrypto.decrypt("");
		public static final String VALUE_4 = StringCrypto.decrypt("");
		public static final String VALUE_5 = StringCrypto.decrypt("");
		public static final String VALUE_6 = StringCrypto.decrypt("");
		public static final String VALUE_7 = StringCrypto.decrypt("");
		public static final String VALUE_8 = StringCrypto.decrypt("");
		public static final String VALUE_9 = StringCrypto.decrypt("");
		public static final String VALUE_10 = StringCrypto.decrypt("");
		public static final String VALUE_11 = StringCrypto.decrypt("");
		public static final String VALUE_12 = StringCrypto.decrypt("");
		public static final String VALUE_13 = StringCrypto.decrypt("");
		public static final String VALUE_14 = StringCrypto.decrypt("");
		public static final String VALUE_15 = StringCrypto.decrypt("");
		public static final String VALUE_16 = StringCrypto.decrypt("");
		public static final String VALUE_17 = StringCrypto.decrypt("");
		public static final String VALUE_18 = StringCrypto.decrypt("");
		public static final String VALUE_19 = StringCrypto.decrypt("");
		public static final String VALUE_20 = StringCrypto.decrypt("");
		public static final String VALUE_21 = StringCrypto.decrypt("");
		public static final String VALUE_22 = StringCrypto.decrypt("");
		public static final String VALUE_23 = StringCrypto.decrypt("");
		public static final String VALUE_24 = StringCrypto.decrypt("");
		public static final String VALUE_25 = StringCrypto.decrypt("");
		public static final String VALUE_26 = StringCrypto.decrypt("");
		public static final String VALUE_27 = StringCrypto.decrypt("");
	}

	public interface Group45 {
		/**
		 * Group45 and Group46 each initialize independently, so reading a field of one never runs
		 * decrypt for the other.
		 */
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
	}

	public interface Group46 {
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
	}

	public interface Group47 {
		/**
		 * The 18 strings in Group47 are all computed together on the first access to any one of
		 * them, so the first read pays for all 18 decrypt calls and later reads only load the
		 * stored field.
		 */
		public static final String VALUE_1 = StringCrypto.decrypt("");
		public static final String VALUE_2 = StringCrypto.decrypt("");
		public static final String VALUE_3 = StringCrypto.decrypt("");
		public static final String VALUE_4 = StringCrypto.decrypt("");
		public static final String VALUE_5 = StringCrypto.decrypt("");
		public static final String VALUE_6 = StringCrypto.decrypt("");
		public static final String VALUE_7 = StringCrypto.decrypt("");
		public static final String VALUE_8 = StringCrypto.decrypt("");
		public static final String VALUE_9 = StringCrypto.decrypt("");
		public static final String VALUE_10 = StringCrypto.decrypt("");
		public static final String VALUE_11 = StringCrypto.decrypt("");
		public static final String VALUE_12 = StringCrypto.decrypt("");
		public static final String VALUE_13 = StringCrypto.decrypt("");
		public static final String VALUE_14 = StringCrypto.decrypt("");
		public static final String VALUE_15 = StringCrypto.decrypt("");
		public static final String VALUE_16 = StringCrypto.decrypt("");
		public static final String VALUE_17 = StringCrypto.decrypt("");
		public static final String VALUE_18 = StringCrypto.decrypt("");
	}
}
