/*
 * Turns short strings into Base64 text and back with AES. Each call builds a fresh Cipher keyed
 * with the key string's UTF-8 bytes. encrypt encodes, encrypts and then Base64-encodes; decrypt
 * undoes those steps in reverse order.
 */
package ai.dordevik.anurasdk.output.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key (ECB, PKCS#5 padding) over UTF-8 text; the cipher text is Base64 without
 * line breaks.
 */
public abstract class AES128 {
    private static final String DEFAULT_KEY = "PhoneLoginAES128";

    public static String defaultKey() {
        return DEFAULT_KEY;
    }

    public static String encrypt(String key, String value) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws GeneralSecurityException {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not a
        // GeneralSecurityException.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The key's UTF-8 length must be 16, 24 or 32 bytes, or init throws InvalidKeyException. For
     * example, 16 ASCII characters give 16 bytes, which is AES-128.
     */
    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
