// Stand-in for ShareSDK (an outside share service, not served): the platform's name.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
