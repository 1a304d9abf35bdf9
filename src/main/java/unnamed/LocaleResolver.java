/*
 * Maps a numeric index to a Locale. Indexes 1 to 13 select specific locales, and every other value
 * falls back to Locale.CHINESE.
 */
package unnamed;

import java.util.Locale;

public class LocaleResolver {

  public static Locale getLocaleByIndex(int index) {
      // Index 2 is language-only English. Indexes 1 and 3 to 6 use constants that include a
      // country. Index 7 builds a language-only locale, and indexes 8 to 13 build
      // language-plus-country locales from decoded strings.
      switch (index) {
          case 1:
              return Locale.TRADITIONAL_CHINESE;
          case 2:
              return Locale.ENGLISH;
          case 3:
              return Locale.KOREA;
          case 4:
              return Locale.GERMANY;
          case 5:
              return Locale.FRANCE;
          case 6:
              return Locale.JAPAN;
          case 7:
              return new Locale(StringCrypto.decrypt("W1w="));
          case 8:
              return new Locale(StringCrypto.decrypt("SEY="), StringCrypto.decrypt("aGY="));
          case 9:
              return new Locale(StringCrypto.decrypt("XUE="), StringCrypto.decrypt("fWE="));
          case 10:
              return new Locale(StringCrypto.decrypt("TEc="), StringCrypto.decrypt("bHA="));
          case 11:
              return new Locale(StringCrypto.decrypt("X0A="), StringCrypto.decrypt("X2dj"));
          case 12:
              return new Locale(StringCrypto.decrypt("TkY="), StringCrypto.decrypt("X3Zs"));
          case 13:
              return new Locale(StringCrypto.decrypt("Rl4="), StringCrypto.decrypt("X35s"));
          // Any index outside 1 to 13, including 0 and negative values, ends up here.
          default:
              return Locale.CHINESE;
      }
  }
}
