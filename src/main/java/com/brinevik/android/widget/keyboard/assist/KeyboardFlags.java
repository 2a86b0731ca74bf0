package com.brinevik.android.widget.keyboard.assist;

/**
 * Bit tests on a style flags value.
 */
public class KeyboardFlags {

    /**
     * 标志位 1 是否置位。
     *
     * @param flags flags。
     * @return 标志位 1 是否置位。
     */
    public static boolean hasSelectorBackground(int flags) {
        // The flags > 0 guard makes zero and every negative value report all bits clear; for
        // example, -1 returns false.
        return flags > 0 && (flags & 1) != 0;
    }

    /**
     * 标志位 2 是否置位。
     *
     * @param flags flags。
     * @return 标志位 2 是否置位。
     */
    public static boolean hasVibration(int flags) {
        return flags > 0 && (flags & 2) != 0;
    }

    /**
     * 标志位 4 是否置位。
     *
     * @param flags flags。
     * @return 标志位 4 是否置位。
     */
    public static boolean hasKeySound(int flags) {
        return flags > 0 && (flags & 4) != 0;
    }

    /**
     * 标志位 8 是否置位。
     *
     * @param flags flags。
     * @return 标志位 8 是否置位。
     */
    public static boolean hasKeyPreview(int flags) {
        return flags > 0 && (flags & 8) != 0;
    }

}
