/*
 * Encrypts a JSON object's text with AES-CBC and wraps it as a "message" holding Base64 of IV
 * followed by ciphertext, with "cypher" set to 3. Each call to a draws a fresh 16-byte IV from
 * SecureRandom, so the same object gives different text every time. b reverses only the message
 * part, splitting the first 16 bytes off as the IV before decrypting.
 */
package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据加解密：AES/CBC，Base64 文本为随机 IV 加密文
 */
public class a_2 {

    private static final byte[] KEY = "ad-sdk-report-v3".getBytes(StandardCharsets.UTF_8);

    /**
     * A new Cipher per call keeps concurrent a and b calls from sharing one instance's state.
     */
    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static JSONObject a(JSONObject object) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(object.toString().getBytes(StandardCharsets.UTF_8));
            // copyOf grows the IV to the full length with zeros, then arraycopy fills the tail; a
            // 20-byte JSON pads to 32 bytes of ciphertext, giving 48 bytes in all.
            byte[] message = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, message, iv.length, data.length);
            return new JSONObject().put("message", Base64.getEncoder().encodeToString(message)).put("cypher", 3);
        } catch (GeneralSecurityException | JSONException e) {
            // Rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密 a(JSONObject) 的 message 字段，失败时返回 null
     */
    public static String b(String text) {
        try {
            byte[] message = Base64.getDecoder().decode(text);
            // Invalid Base64 throws IllegalArgumentException, and a damaged text or wrong padding
            // throws a GeneralSecurityException; both return null.
            byte[] data = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(message, 16)).doFinal(message, 16, message.length - 16);
            return new String(data, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
