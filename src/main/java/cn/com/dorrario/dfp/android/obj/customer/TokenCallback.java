package cn.com.dorrario.dfp.android.obj.customer;

/**
 * Result of a token request. Implementers write a(token) and b(error); TokenManager reports through
 * onSuccess and onFailure.
 */
public interface TokenCallback {

    void a(String result);

    void b(String error);

    default void onSuccess(String token) {
        a(token);
    }

    default void onFailure(String error) {
        b(error);
    }
}
