/*
 * Holds one string constant, decrypted once when the nested Strings interface is first
 * initialized.
 */
package unnamed;

public interface Constants {
    interface Strings {
        String VALUE = StringCrypto.decrypt("");
    }
}
