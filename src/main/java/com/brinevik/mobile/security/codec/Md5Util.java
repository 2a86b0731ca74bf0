package com.brinevik.mobile.security.codec;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Util {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String encode(String text) {
        return DigestUtils.md5Hex(text);
    }
}
