package unnamed;

/**
 * The cipher behind {@link StringCrypto}. The strings it is given are kept as they are: this
 * build decodes no hidden string, so each call hands its argument back unchanged.
 */
final class CipherHelper {
    String decrypt(String str, String key) {
        return str;
    }

    String encrypt(String str, String key) {
        return str;
    }

    boolean verify(String str, String key) {
        return str != null && str.equals(decrypt(encrypt(str, key), key));
    }
}
