package com.sylevo.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts packet fields; the inverse of DataReader.readEncryptedString
 * (plain "AES" cipher, the raw key bytes as the key).
 */
public final class AesEncryptor {

    private AesEncryptor() {
    }

    /**
     * The key must be 16, 24 or 32 bytes long; otherwise the cipher throws.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        // No mode or padding is named, so the provider's default for "AES" applies; DataReader
        // must decrypt with the same.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
