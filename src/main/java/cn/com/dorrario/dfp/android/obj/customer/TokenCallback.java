package cn.com.dorrario.dfp.android.obj.customer;

/**
 * Result of a token request, reported by TokenManager.
 */
public interface TokenCallback {

    void onSuccess(String token);

    void onFailure(String error);
}
