/*
 * Holds fifteen string constants, each set by a call to StringCrypto.decrypt that runs once, when
 * the interface is first initialized. As interface fields they are implicitly public, static and
 * final, so every class that uses them shares the same values.
 */
package unnamed;

public interface StringConstants2 {
    String textConstant1 = StringCrypto.decrypt("");
    String textConstant2 = StringCrypto.decrypt("");
    String textConstant3 = StringCrypto.decrypt("");
    String textConstant4 = StringCrypto.decrypt("");
    String textConstant5 = StringCrypto.decrypt("");
    String textConstant6 = StringCrypto.decrypt("");
    String textConstant7 = StringCrypto.decrypt("");
    String textConstant8 = StringCrypto.decrypt("");
    String textConstant9 = StringCrypto.decrypt("");
    String textConstant10 = StringCrypto.decrypt("");
    String textConstant11 = StringCrypto.decrypt("");
    String textConstant12 = StringCrypto.decrypt("");
    String textConstant13 = StringCrypto.decrypt("");
    String textConstant14 = StringCrypto.decrypt("");
    String textConstant15 = StringCrypto.decrypt("");
}
