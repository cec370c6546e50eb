/*
 * encrypt draws a new random nonce on each call, so the same text gives a different result each
 * time, and decrypt takes the first 12 bytes back as the nonce. GCM checks a 128-bit tag, so
 * changed or cut input makes decrypt throw instead of returning wrong text.
 */
package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects stored text with AES-GCM: encrypt gives Base64 of a fresh 12-byte nonce followed by the
 * cipher text, and decrypt reverses it.
 */
public final class AESUtil {

    private static final byte[] KEY = "storm.foundation".getBytes(StandardCharsets.UTF_8);
    private static final int NONCE_LENGTH = 12;

    private AESUtil() {
    }

    public static String encrypt(String plain) throws Exception {
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        // The sealed bytes are the cipher text followed by the 16-byte tag. Example: "abc" seals
        // to 3 + 16 = 19 bytes, 31 with the nonce, which is 44 Base64 characters.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[NONCE_LENGTH + sealed.length];
        System.arraycopy(nonce, 0, out, 0, NONCE_LENGTH);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws Exception {
        // Input shorter than 12 bytes fails at the array copy below.
        byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] nonce = new byte[NONCE_LENGTH];
        System.arraycopy(in, 0, nonce, 0, NONCE_LENGTH);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, nonce).doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] nonce) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits; both modes must use the same value.
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
