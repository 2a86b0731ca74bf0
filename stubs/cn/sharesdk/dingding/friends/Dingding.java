// Stand-in for ShareSDK (an outside share service, not served): the platform's name.
package cn.sharesdk.dingding.friends;

public final class Dingding {
    public static final String NAME = "Dingding";

    private Dingding() {
    }
}
