package com.brinevik.mobile.network;

/**
 * Offset of the server clock from the local one, in milliseconds.
 */
public class SysDateManager {

    public static String H_TIME_OFFSET = "0";
}
