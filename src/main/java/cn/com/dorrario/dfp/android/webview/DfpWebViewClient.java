/*
 * Hands the request fields to the fingerprint page once it has finished loading, by running a
 * JavaScript call through the WebView, and otherwise only logs page events.
 */
package cn.com.dorrario.dfp.android.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.dorrario.dfp.android.utilities.BSLog;
import cn.com.dorrario.dfp.android.utilities.DfpConfig;

import org.json.JSONObject;

public class DfpWebViewClient extends WebViewClient {

    /**
     * Request fields passed to the page as the first argument of inputFields.
     */
    private JSONObject params;

    private String fingerprintMode;

    public DfpWebViewClient(JSONObject params, String fingerprintMode) {
        this.params = params;
        this.fingerprintMode = fingerprintMode;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BSLog.info("DfpWebViewClient-----", "onPageFinished-----", "");
        // Runs after each finished page load. Each argument is passed as a single-quoted
        // JavaScript string, its backslashes and quotes escaped, and a null params or
        // fingerprintMode becomes the text "null".
        view.loadUrl("javascript:inputFields('" + quote(params) + "','" + quote(fingerprintMode) + "','" + quote(DfpConfig.jsParam) + "')");
    }

    /**
     * Backslashes are doubled first so that the backslashes added before quotes are not doubled
     * again, so it's becomes it\'s and a\b becomes a\\b.
     */
    private static String quote(Object text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        BSLog.info("DfpWebViewClient-----", "onPageStarted-----", "");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Logs with an empty message, and neither the error code nor the description is recorded.
        super.onReceivedError(view, errorCode, description, failingUrl);
        BSLog.error("DfpWebViewClient-----", "onReceivedError-----", "");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass handling decides whether the load goes on, and this override adds only a
        // log line.
        super.onReceivedSslError(view, handler, error);
        BSLog.error("DfpWebViewClient-----", "onReceivedSslError-----", "");
    }
}
