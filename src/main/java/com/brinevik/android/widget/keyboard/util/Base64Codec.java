package com.brinevik.android.widget.keyboard.util;

import org.apache.commons.codec.binary.Base64;

public class Base64Codec {

    /**
     * Base64 编码。
     * <p>
     * 使用 Apache Commons 的实现。
     *
     * @param bytes 要编码的字节序。
     * @return 编码后的字符串。
     */
    public static String encode(byte[] bytes) {
        // The default Commons Base64 constructor adds no line breaks; bytes and strings convert
        // using the platform default charset.
        Base64 base64Util = new Base64();
        return new String(base64Util.encode(bytes));
    }

    /**
     * Base64 解码。
     * <p>
     * 使用 Apache Commons 的实现。
     *
     * @param encoded 要解码的字符串。
     * @return 解码后的字节序。
     */
    public static byte[] decode(String encoded) {
        Base64 base64Util = new Base64();
        return base64Util.decode(encoded.getBytes());
    }

}
