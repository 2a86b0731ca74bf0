/*
 * Contract for the buffer YTSafeKeyboard fills; serialize's flag selects the ciphered or plain
 * form.
 */
package com.brinevik.android.widget.keyboard.input;

/**
 * Holds the typed input.
 */
public interface InputBuffer {

    String serialize(boolean encrypt);

    void reset();

    void setMaxLength(int maxLength);

    void append(String value);

    void restore(String value, int length);

    int getLength();

    void deleteLast();
}
