package cn.com.dorrario.dfp.android.obj.customer;

/**
 * Result of a fingerprint run, reported by DfpWebView.
 */
public interface DFPCallback {

    void onSuccess(String result);

    void onFailure(String error);
}
