// Stand-in for ShareSDK (an outside share service, not served): no authorization cookies are kept.
package cn.sharesdk.framework;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
