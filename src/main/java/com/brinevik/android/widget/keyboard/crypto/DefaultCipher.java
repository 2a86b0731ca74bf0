/*
 * Ciphers each typed value separately under one key made by generateKey. append encrypts a value
 * with a fresh IV and adds its Base64 token to a comma-joined list, removeLast drops the last
 * token without decrypting, and decode decrypts the first tokens. Callers must keep the key and
 * pass it back on every call.
 */
package com.brinevik.android.widget.keyboard.crypto;

import com.brinevik.android.widget.keyboard.util.Base64Codec;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC under a random per-buffer key; each value is one Base64 token of IV and ciphertext,
 * tokens joined by ",".
 */
public class DefaultCipher implements CryptoCipher {

    private final SecureRandom random = new SecureRandom();

    @Override
    public String generateKey() {
        // 16 random bytes give an AES-128 key, returned as Base64.
        byte[] key = new byte[16];
        random.nextBytes(key);
        return Base64Codec.encode(key);
    }

    private byte[] crypt(int mode, byte[] data, byte[] iv, String key) throws Exception {
        // A new Cipher per call, so nothing is held between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64Codec.decode(key), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    @Override
    public String append(String buffer, String value, String key) {
        try {
            // A fresh random IV per value makes two equal keystrokes give different tokens.
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            byte[] data = crypt(Cipher.ENCRYPT_MODE, value.getBytes("UTF-8"), iv, key);
            // Token layout is the 16-byte IV then the ciphertext; a single-block value yields 16 +
            // 16 = 32 bytes.
            byte[] token = new byte[16 + data.length];
            System.arraycopy(iv, 0, token, 0, 16);
            System.arraycopy(data, 0, token, 16, data.length);
            // An empty buffer gets no leading comma: appending to "" gives "T1", then "T1,T2". Any
            // failure returns null, leaving the buffer unchanged.
            return (buffer.isEmpty() ? "" : buffer + ",") + Base64Codec.encode(token);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String removeLast(String buffer, String key) {
        // Cuts after the last comma; a one-token buffer has none and becomes "". The key is not
        // needed.
        int i = buffer.lastIndexOf(',');
        return i < 0 ? "" : buffer.substring(0, i);
    }

    @Override
    public String decode(String buffer, int length, String key) {
        StringBuilder sb = new StringBuilder();
        String[] tokens = buffer.split(",");
        try {
            // Stops at length or at the token count, whichever is smaller.
            for (int i = 0; i < length && i < tokens.length; i++) {
                byte[] token = Base64Codec.decode(tokens[i]);
                byte[] data = Arrays.copyOfRange(token, 16, token.length);
                sb.append(new String(crypt(Cipher.DECRYPT_MODE, data, Arrays.copyOf(token, 16), key), "UTF-8"));
            }
        } catch (Exception e) {
            // Any failure returns "", never a partial result.
            return "";
        }
        return sb.toString();
    }
}
