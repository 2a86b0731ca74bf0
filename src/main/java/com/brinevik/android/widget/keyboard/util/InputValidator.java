package com.brinevik.android.widget.keyboard.util;

public class InputValidator {

    /**
     * True when the string holds only ASCII digits (the empty string included).
     */
    public static boolean isValid(String s) {
        return s != null && s.matches("[0-9]*");
    }
}
