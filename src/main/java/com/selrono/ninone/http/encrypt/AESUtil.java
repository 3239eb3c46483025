package com.selrono.ninone.http.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with 16-character UTF-8 keys and IVs; the ciphertext travels as Base64 (DEFAULT).
 */
public class AESUtil {

    /**
     * A key of 16, 24 or 32 bytes selects AES-128, -192 or -256, and the IV must be exactly 16
     * bytes; any other length fails in cipher init.
     */
    public static final String REQUEST_KEY = "k7Qp2LmX9vRt4Wz1";
    public static final String REQUEST_IV = "a3Fh8Jd0Ns6Gu2Ye";
    /**
     * Responses use a different key and IV from requests, so each pair must match the server's
     * side for that direction.
     */
    public static final String RESPONSE_KEY = "Zr5Tb1Vq7Mc3Xk9P";
    public static final String RESPONSE_IV = "e8Wn4Hy2Lp6Ds0Ja";

    /** Encrypts UTF-8 text and returns it as Base64 DEFAULT; throws IllegalStateException on a crypto failure. */
    public static String encrypt(String text, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT inserts a line break every 76 characters and at the end, so the
            // receiving side must accept them.
            return Base64.encodeToString(out, Base64.DEFAULT);
        } catch (Exception e) {
            // Wrapped as an unchecked exception so callers need no throws clause; the cause keeps
            // the crypto exception.
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /** Decrypts Base64 DEFAULT text to UTF-8; throws IllegalStateException when the text is not valid ciphertext. */
    public static String decrypt(String text, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    /** A cipher initialised for the given mode with the key and IV as UTF-8 bytes. */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // A new Cipher on each call, since a Cipher instance keeps state and is not thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
