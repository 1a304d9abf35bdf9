/*
 * Eight String constants, each produced by StringCrypto.decrypt when the interface is initialized.
 * As interface fields they are implicitly public, static and final.
 */
package unnamed;

/**
 * 字符串常量集合，值在类加载时解密得到。
 */
public interface StringConstants3 {
    String valueOne = StringCrypto.decrypt("");
    String valueTwo = StringCrypto.decrypt("");
    String valueThree = StringCrypto.decrypt("");
    String valueFour = StringCrypto.decrypt("");
    String valueFive = StringCrypto.decrypt("");
    String valueSix = StringCrypto.decrypt("");
    String valueSeven = StringCrypto.decrypt("");
    String valueEight = StringCrypto.decrypt("");
}
