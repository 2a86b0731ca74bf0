package cn.com.dorrario.dfp.android.obj.customer;

/**
 * Result of a fingerprint run. Implementers write a(error) for the failure; DfpWebView reports it
 * through onFailure.
 */
public interface DFPCallback {

    void onSuccess(String result);

    void a(String error);

    default void onFailure(String error) {
        a(error);
    }
}
