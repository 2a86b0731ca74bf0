package com.brinevik.mbank.sdk;

/**
 * The codes are plain ints, so the numbers themselves identify each key type.
 */
public class ReqConst {

    /**
     * 对称密钥类型编号
     */
    public static final int typeFirst = 1;// 压缩串
    public static final int typeSecond = 2;// 正常发送的串
    public static final int typeThird = 3;// POST URL方式的串

}
