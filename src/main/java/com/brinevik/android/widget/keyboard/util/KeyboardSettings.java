/*
 * Holds a process-wide level in a public static field that any caller can read or overwrite.
 */
package com.brinevik.android.widget.keyboard.util;

public class KeyboardSettings {

    public static int level = 2;

    /**
     * 重置等级。
     */
    public static void resetLevel() {
        // Sets 7, not the initial 2.
        level = 7;
    }

    /**
     * 设置等级。
     *
     * @param level 等级。
     */
    public static void setLevel(int level) {
        KeyboardSettings.level = level;
    }

    /**
     * FIXME 无效代码。
     */
    public static void validate(String customerId, String secureKey) {
        int currentLevel = level;
    }

}
