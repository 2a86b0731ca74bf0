// Stand-in for ShareSDK (an outside share service, not served): the platform's name.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
