/*
 * Unit tests of DefaultCipher and the two keyboard input buffers. They cover appending, removing
 * and decoding under a generated key, SecureInputBuffer round trips in sealed and plain form, and
 * DecimalInputBuffer applying its typing rules to restored text.
 */
package com.brinevik.android.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.brinevik.android.widget.keyboard.crypto.DefaultCipher;
import com.brinevik.android.widget.keyboard.input.DecimalInputBuffer;
import com.brinevik.android.widget.keyboard.input.SecureInputBuffer;

import org.junit.Test;

/** The ciphered buffers the keyboards type into. */
public class InputBufferTest {

    @Test
    public void cipherRoundTripUnderItsOwnKeyOnly() {
        DefaultCipher cipher = new DefaultCipher();
        String key = cipher.generateKey();
        String buffer = cipher.append(cipher.append("", "a", key), "Z", key);
        assertEquals("aZ", cipher.decode(buffer, 2, key));
        // Decoding the same buffer with a freshly generated key must not give aZ back.
        assertNotEquals("aZ", cipher.decode(buffer, 2, cipher.generateKey()));
        assertEquals("a", cipher.decode(cipher.removeLast(buffer, key), 1, key));
        assertEquals("", cipher.decode("", 0, key));
    }

    @Test
    public void secureBufferRestoresItsCipheredFormAndKeepsInputOnBadRestore() {
        SecureInputBuffer buffer = new SecureInputBuffer(6);
        buffer.restore("123", 3);
        // Serialising with true yields the sealed form, which must not contain the plain digits.
        String sealed = buffer.serialize(true);
        assertFalse(sealed.contains("123"));
        SecureInputBuffer copy = new SecureInputBuffer(6);
        copy.restore(sealed, 3);
        assertEquals("123", copy.serialize(false));
        // Two characters against a count of 3 do not match, so the restore is refused and 123
        // stays.
        buffer.restore("45", 3);
        assertEquals("123", buffer.serialize(false));
    }

    @Test
    public void decimalBufferRestoreAppliesTheTypingRules() {
        DecimalInputBuffer buffer = new DecimalInputBuffer(5);
        // Restored text goes through the typing rules: the leading zero is dropped and input stops
        // at 12.34 within the limit of 5.
        buffer.restore("012.345", 7);
        assertEquals("12.34", buffer.serialize(false));
        // A trailing point is dropped on restore.
        buffer.restore("12.", 3);
        assertEquals("12", buffer.serialize(false));
        // Neither a lone point nor the letter in 1a is accepted, so the buffer still holds 12.
        buffer.restore(".", 1);
        buffer.restore("1a", 2);
        assertEquals("12", buffer.serialize(false));
    }
}
