/*
 * Holds a decimal number typed one character at a time, keeping integer and fraction digits as two
 * separately enciphered strings under one key from the CryptoCipher. append and deleteLast move
 * between an integer phase and a fraction phase through the isFloat flag. integerLength and
 * decimalLength count plain digits, since the enciphered strings say nothing about how many
 * characters they hold. serialize either exports the key and both ciphertexts or decodes them to
 * plain text, while reset and restore take a new key and empty both parts before new input.
 */
package com.brinevik.android.widget.keyboard.input;

import com.brinevik.android.widget.keyboard.crypto.CryptoCipher;
import com.brinevik.android.widget.keyboard.crypto.DefaultCipher;
import com.brinevik.android.widget.keyboard.util.InputValidator;

public class DecimalInputBuffer implements InputBuffer {

    private CryptoCipher cipher;
    private String key;
    private StringBuffer integerBuffer;
    private StringBuffer decimalBuffer;

    /**
     * These initial values are always overwritten, because both constructors end in the
     * three-argument one.
     */
    private int maxLength = 999;
    private int maxDecimals = 2;
    private int integerLength = -1;
    private int decimalLength = -1;
    private boolean isFloat = false;
    /**
     * True while the only integer digit is a leading "0", so the next integer digit replaces it
     * instead of following it.
     */
    private boolean beginZero = false;

    /**
     * 初始化。
     *
     * @param maxLength 最大输入长度。
     */
    public DecimalInputBuffer(int maxLength) {
        this(maxLength, 2, new DefaultCipher());
    }

    /**
     * 初始化。
     *
     * @param maxLength 最大输入长度。
     * @param maxDecimals 最大小数位数。
     * @param cipher 加密算法。
     */
    public DecimalInputBuffer(int maxLength, int maxDecimals, CryptoCipher cipher) {
        this.maxLength = maxLength;
        this.maxDecimals = maxDecimals;
        this.cipher = cipher;

        integerBuffer = new StringBuffer();
        integerLength = 0;
        decimalBuffer = new StringBuffer();
        decimalLength = 0;
        key = cipher.generateKey();
        isFloat = false;
    }

    @Override
    public String serialize(boolean encrypt) {
        String result;
        if (encrypt) {
            result = key + "\u001D" + integerBuffer.toString() + "\u001D" + decimalBuffer.toString();
        } else {
            result = "" + cipher.decode(integerBuffer.toString(), integerLength, key);
            // For 12.5 this yields "12.5"; with the point typed but no fraction digit yet it
            // yields "12.".
            if (isFloat) {
                result += ".";
                if (decimalLength > 0) {
                    result += cipher.decode(decimalBuffer.toString(), decimalLength, key);
                }
            }
        }
        return result;
    }

    @Override
    public void reset() {
        key = cipher.generateKey();
        integerBuffer = new StringBuffer();
        integerLength = 0;
        decimalBuffer = new StringBuffer();
        decimalLength = 0;
        isFloat = false;
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Passes 2 as the fraction limit, replacing any limit from setDecimalLimit, unless more
        // than 2 fraction digits are already typed, in which case nothing changes.
        setLimits(maxLength, 2);
    }

    /**
     * 设置最大长度和小数位数。
     *
     * @param maxLength 最大长度。
     * @param maxDecimals 最大小数位数。
     */
    public void setLimits(int maxLength, int maxDecimals) {
        // A limit below what is already typed is ignored entirely, and both old limits stay in
        // place.
        if (maxLength < integerLength || maxDecimals < decimalLength) {
            return;
        }
        this.maxLength = maxLength;
        this.maxDecimals = maxDecimals;
    }

    /**
     * 设置最大小数位数。
     *
     * @param decimals 最大小数位数。
     */
    public void setDecimalLimit(int decimals) {
        if (decimals < decimalLength) {
            return;
        }
        setLimits(maxLength, decimals);
    }

    @Override
    public void append(String value) {
        if (value.equals(".")) {
            // A point typed first becomes "0." through two recursive calls; the second call finds
            // integerLength 1 and only sets isFloat. Further points are ignored.
            if (integerLength == 0) {
                append("0");
                append(".");
            } else if (!isFloat) {
                isFloat = true;
            }
        } else {
            if (isFloat) {
                // In the fraction phase maxLength no longer applies; only maxDecimals bounds the
                // digits.
                if (decimalLength == maxDecimals) {
                    return;
                }
                String newBuffer = cipher.append(decimalBuffer.toString(), value, key);
                if (newBuffer != null) {
                    decimalBuffer = new StringBuffer(newBuffer);
                    decimalLength++;
                }
            } else {
                if (integerLength == maxLength) {
                    return;
                }
                // Leading-zero replacement: "0" then "7" deletes the zero and re-enters "7",
                // giving "7" with length 1, while "0" then "0" still gives "0". deleteLast clears
                // beginZero, and the re-entered digit recomputes it at length 0.
                if (integerLength == 1 && beginZero) {
                    deleteLast();
                    beginZero = false;
                    append(value);
                    return;
                }
                if (integerLength == 0) {
                    beginZero = value.equals("0");
                }
                // A null result from the cipher leaves buffer and count unchanged, so the
                // character is dropped without notice.
                String newBuffer = cipher.append(integerBuffer.toString(), value, key);
                if (newBuffer != null) {
                    integerBuffer = new StringBuffer(newBuffer);
                    integerLength++;
                }
            }
        }
    }

    @Override
    public void restore(String value, int length) {
        // value is plain text, and its length must equal length or nothing changes.
        if (value.length() != length) {
            return;
        }

        // split drops trailing empty strings, so "12." gives one part and takes the else branch,
        // restoring "12" without the point. "12.5" gives two parts and is replayed character by
        // character, point included.
        String[] arr = value.split("\\.");
        if (arr.length >= 2) {
            // Both parts are checked before the current state is discarded, so rejected input
            // leaves the buffer as it was.
            if (!InputValidator.isValid(arr[0]) || !InputValidator.isValid(arr[1])) {
                return;
            }

            key = cipher.generateKey();
            isFloat = false;
            integerBuffer = new StringBuffer();
            integerLength = 0;
            decimalBuffer = new StringBuffer();
            decimalLength = 0;
            // Replaying through append keeps the maxLength, maxDecimals and leading-zero rules in
            // force, so digits beyond the limits are dropped.
            for (int i = 0; i < value.length(); i++) {
                append("" + value.charAt(i));
            }
        } else {
            if (arr.length == 0 || !InputValidator.isValid(arr[0])) {
                return;
            }

            key = cipher.generateKey();
            isFloat = false;
            integerBuffer = new StringBuffer();
            integerLength = 0;
            decimalBuffer = new StringBuffer();
            decimalLength = 0;
            for (int i = 0; i < arr[0].length(); i++) {
                append("" + arr[0].charAt(i));
            }
        }
    }

    @Override
    public int getLength() {
        if (isFloat) {
            // The point counts as one character: "12.5" gives 2 + 1 + 1 = 4.
            return integerLength + decimalLength + 1;
        } else {
            return integerLength;
        }
    }

    @Override
    public void deleteLast() {
        // With a point but no fraction digit, deleting removes just the point.
        if (isFloat && decimalLength == 0) {
            isFloat = false;
            return;
        }

        // With nothing typed, deletion does nothing.
        if (integerLength <= 0) {
            return;
        }

        if (isFloat) {
            String newBuffer = cipher.removeLast(decimalBuffer.toString(), key);
            if (newBuffer != null) {
                decimalBuffer = new StringBuffer(newBuffer);
                decimalLength--;
            }

            // Removing the last fraction digit also removes the point through the recursive call,
            // so "1.5" becomes "1", not "1.".
            if (decimalLength == 0) {
                deleteLast();
            }
        } else {
            String newBuffer = cipher.removeLast(integerBuffer.toString(), key);
            if (newBuffer != null) {
                integerBuffer = new StringBuffer(newBuffer);
                integerLength--;
            }

            if (integerLength == 0) {
                // Once the integer part is empty, the next first digit decides beginZero afresh.
                beginZero = false;
            }
        }
    }

}
