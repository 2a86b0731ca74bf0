package com.brinevik.android.widget.keyboard.crypto;

/**
 * Ciphers input one key value at a time. append and removeLast return null on failure.
 */
public interface CryptoCipher {

    String generateKey();

    String append(String buffer, String value, String key);

    String removeLast(String buffer, String key);

    String decode(String buffer, int length, String key);
}
