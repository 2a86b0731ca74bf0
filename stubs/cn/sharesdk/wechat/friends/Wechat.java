// Stand-in for ShareSDK (an outside share service, not served): the platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
