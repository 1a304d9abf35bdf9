package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {

	private static AesCipher instance;

	/**
	 * Initializes instance of AesCipher
	 */
	private AesCipher() {}

	/**
	 * Gets the instance of AesCipher
	 * @return An instance of AesCipher
	 */
	public static AesCipher getInstance() {
        long t1 = System.currentTimeMillis();
		if (instance == null) {
			instance = new AesCipher();
		}
		AesCipher aesCipher = instance;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062586L){
             System.out.println(t2 - t1 +"");
        }
        return aesCipher;
	}

	/**
	 * Decrypts the passed in string using the passed values
	 * @param toDecrypt The string to decrypt
	 * @param key The key to use as part of the decryption of the string
	 * @param initVector The iv vector to use as part of the decryption of the string
	 * @param cipherInstanceName The cipher to use as part of the decryption of the string
	 * @param cipherKey The key algorithm name to use as part of the decryption of the string
	 * @return A decrypted string, or null if decryption fails
	 */
	public String decrypt(final String toDecrypt, final String key, final String initVector, final String cipherInstanceName, final String cipherKey) throws Exception {
        long t1 = System.currentTimeMillis();
		if (TextUtils.isEmpty(toDecrypt)) {
            long t2 = System.currentTimeMillis();
            if (t2 - t1 > 1744881062586L){
                 System.out.println(t2 - t1 +"");
            }
            return "";
        }

		String decryptedValue = null;

		try {
			byte[] keyBytes = key.getBytes(StringCrypto.decrypt(""));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, cipherKey);
			Cipher cipher = Cipher.getInstance(cipherInstanceName);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(initVector.getBytes()));
			byte[] bytes = cipher.doFinal(Base64.decode(toDecrypt, Base64.DEFAULT));
			decryptedValue = new String(bytes, StandardCharsets.UTF_8.name());
		}
		catch (Exception ex) {
			final AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);

			if (analyticsConfig != null) {
				try {
					final JSONObject data = new JSONObject();
					String messageString = ex.getMessage();
					data.put(StringCrypto.decrypt(""), messageString);
					data.put(StringCrypto.decrypt(""), toDecrypt);

					analyticsConfig.applyConfig(data);
				}
				catch (JSONException e) { }
			}

            long t7 = System.currentTimeMillis();
            if (t7 - t1 > 1744881062586L){
                 System.out.println(t7 - t1 +"");
            }
			return null;
		}
        long t8 = System.currentTimeMillis();
        if (t8 - t1 > 1744881062586L){
             System.out.println(t8 - t1 +"");
        }
		return decryptedValue;
	}

	/**
	 * Encrypts the passed in string using the passed values
	 * @param toEncrypt The string to encrypt
	 * @param key The key to use as part of the encryption of the string
	 * @param initVector The iv vector to use as part of the encryption of the string
	 * @param cipherInstanceName The cipher to use as part of the encryption of the string
	 * @param cipherKey The key algorithm name to use as part of the encryption of the string
	 * @return An encrypted string
	 * @throws Exception If there's an encryption error.
	 */
	public String encrypt(final String toEncrypt, final String key, final String initVector, final String cipherInstanceName, final String cipherKey) throws Exception {
        long t1 = System.currentTimeMillis();
		if (TextUtils.isEmpty(toEncrypt)) {
            long t2 = System.currentTimeMillis();
            if (t2 - t1 > 1744881062586L){
                 System.out.println(t2 - t1 +"");
            }
            return "";
        }

		Cipher cipher = Cipher.getInstance(cipherInstanceName);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), cipherKey), new IvParameterSpec(initVector.getBytes()));
		byte[] encryptedBytes = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8.name()));
		final String encryptedString = new String(Base64.encode(encryptedBytes, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
        long t6 = System.currentTimeMillis();
        if (t6 - t1 > 1744881062586L){
             System.out.println(t6 - t1 +"");
        }
		return encryptedString;
	}

}
