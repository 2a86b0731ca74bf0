/*
 * Stores free text as one enciphered string under a per-instance key, with length counting plain
 * characters because the ciphertext does not reveal it. append and deleteLast change the text one
 * character at a time through the CryptoCipher. serialize exports the key and ciphertext or
 * decodes them to plain text, and restore accepts either of those two forms.
 */
package com.brinevik.android.widget.keyboard.input;

import com.brinevik.android.widget.keyboard.crypto.CryptoCipher;
import com.brinevik.android.widget.keyboard.crypto.DefaultCipher;

public class SecureInputBuffer implements InputBuffer {

    private CryptoCipher cipher;
    private String key;
    private StringBuffer buffer;
    private int length;
    private int maxLength = 999;

    /**
     * 初始化安全缓冲区。
     *
     * @param maxLength 最大输入长度。
     */
    public SecureInputBuffer(int maxLength) {
        this(maxLength, new DefaultCipher());
    }

    /**
     * 初始化安全缓冲区。
     *
     * @param maxLength 最大输入长度。
     * @param cipher 使用的加密算法。
     */
    public SecureInputBuffer(int maxLength, CryptoCipher cipher) {
        this.maxLength = maxLength;
        this.cipher = cipher;
        buffer = new StringBuffer();
        length = 0;
        key = cipher.generateKey();
    }

    @Override
    public String serialize(boolean encrypt) {
        if (encrypt) {
            return key + "\u001D" + buffer.toString();
        }
        return cipher.decode(buffer.toString(), length, key);
    }

    @Override
    public void reset() {
        key = cipher.generateKey();
        buffer = new StringBuffer();
        length = 0;
    }

    @Override
    public void setMaxLength(int maxLength) {
        // A limit shorter than the current text is ignored.
        if (maxLength < length) {
            return;
        }
        this.maxLength = maxLength;
    }

    @Override
    public void append(String value) {
        if (length >= maxLength) {
            return;
        }
        String newBuffer = cipher.append(buffer.toString(), value, key);
        if (newBuffer != null) {
            buffer = new StringBuffer(newBuffer);
            length++;
        }
    }

    @Override
    public void restore(String value, int length) {
        if (length > maxLength) {
            return;
        }

        String[] arr = value.split("\\u001D", -1);
        if (arr.length >= 2) {
            key = arr[0];
            buffer = new StringBuffer(arr[1]);
            this.length = length;
        } else {
            // Without a separator, value is plain text, which is re-enciphered under a fresh key
            // by replaying append.
            if (value.length() != length) {
                return;
            }
            key = cipher.generateKey();
            buffer = new StringBuffer();
            this.length = 0;
            for (int i = 0; i < length; i++) {
                append("" + value.charAt(i));
            }
        }
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public void deleteLast() {
        if (length <= 0) {
            return;
        }

        String newBuffer = cipher.removeLast(buffer.toString(), key);
        if (newBuffer != null) {
            buffer = new StringBuffer(newBuffer);
            length--;
        }
    }

}
