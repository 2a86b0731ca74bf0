package cn.com.dorrario.dfp.android.utilities;

public class DfpConfig {

    /** Token server; FRMS reads it from the system property "lanxi.dfp.url" before each request. */
    public static String serverUrl;

    public static long timeoutMillis;

    /** Third argument of the fingerprint page's inputFields. */
    public static String jsParam = "";
}
