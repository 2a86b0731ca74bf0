/*
 * Drives a hidden WebView that loads a bundled fingerprint page, passes it the request fields and
 * waits for the page to answer through a JavaScript bridge, with a countdown timer as the fallback
 * outcome. All WebView work is posted to the main looper, while the bridge methods run on the
 * WebView's bridge thread. Both sides end the run through the shared WebViewState flags. The
 * WebView is destroyed once the page reports, so a later start builds a new one.
 */
package cn.com.dorrario.dfp.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.dorrario.dfp.android.core.storage.StorageManager;
import cn.com.dorrario.dfp.android.obj.ResponseData;
import cn.com.dorrario.dfp.android.obj.customer.DFPCallback;
import cn.com.dorrario.dfp.android.utilities.BSLog;

import org.json.JSONObject;

/**
 * Runs the fingerprint page in a WebView and reports a single outcome to the callback. Every
 * ending path sets WebViewState.finished. It delivers only if WebViewState.inProgress is still
 * true, clearing it in the same atomic step, so success, failure, exception and timeout never
 * report twice, even when the bridge thread and the main thread end the run at once.
 */
public class DfpWebView {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * webview客户端
     */
    private WebView webView;
    /**
     * 获取指纹的倒计时
     */
    private TimeoutTimer timer;

    /**
     * The context is used to build the WebView and, through the bridge, to store the fingerprint.
     */
    public DfpWebView(Context context) {
        this.context = context;
    }

    /**
     * 销毁webview
     */
    public void destroyWebView() {
        // Posted to the main looper because the bridge methods call this from a non-main thread,
        // and the null check makes repeated calls harmless.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webView != null) {
                        webView.destroy();
                        webView = null;
                    }
                } catch (Throwable e) {
                    if (e.getMessage() != null) {
                        BSLog.error("DfpWebView-----", "destroyWebView-----", "js错误信息:" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 启动webview进行指纹的获取
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void startFingerprint(JSONObject extField, String fingerprintMode, DFPCallback callback,long duration) {
        // The flag is set before the post so that the first ending path, on whichever thread it
        // runs, finds it set and is the one that reports.
        WebViewState.inProgress.set(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A WebView left over from an earlier run is reused, and destroyWebView clears
                    // the field so the next run creates a new one.
                    if (webView == null) {
                        webView = new WebView(context);
                        WebSettings settings = webView.getSettings();
                        //启用js
                        settings.setJavaScriptEnabled(true);
                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    webView.loadUrl("file:///android_asset/dfp/test.html");
                    webView.addJavascriptInterface(new JsBridge(context, callback), "JS");
                    webView.setWebViewClient(new DfpWebViewClient(extField, fingerprintMode));
                    //计时器
                    timer = new TimeoutTimer(duration, 500, callback);
                    timer.start();
                } catch (Throwable e) {
                    // Reached when the WebView cannot be created or set up, for example on a
                    // device without a WebView, and reports that failure once.
                    WebViewState.finished = true;
                    if (callback != null && WebViewState.inProgress.compareAndSet(true, false)) {
                        callback.onFailure("当前手机没有webview");
                    }
                }
            }
        });
    }

    /**
     * 提供给js调用的接口
     */
    public class JsBridge {

        private Context context;

        private DFPCallback callback;

        public JsBridge(Context context, DFPCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * 失败回调
         */
        @JavascriptInterface
        public void onFailed(String reason) {
            // Only logs and tears down, so the run stays in progress and the timer later reports
            // the failure as a timeout.
            destroyWebView();
            BSLog.error("DfpWebView-----", "onFailed-----", "js错误信息:" + reason);
        }

        /**
         * 获取指纹成功的回调
         */
        @JavascriptInterface
        public void onSuccess(String jsonStr) {
            try {
                JSONObject result = new JSONObject(jsonStr);
                BSLog.info("DfpWebView-----", "onSuccess-----", "当前线程:" + Thread.currentThread().getName());
                ResponseData body = ResponseData.parseFingerprint(result);
                // The result is accepted only when a fingerprint exists and the expiry time is
                // neither -1 nor 0, and anything else reports a failure.
                if (body != null && body.getFingerprint() != null && body.getExpireTime() != -1L && body.getExpireTime() != 0L) {
                    // Saved before the timer is cancelled and the caller is told, so storage
                    // already holds the value when onSuccess runs.
                    StorageManager.getInstance().saveFingerprint(context, body);
                    // Cancelling stops the timeout from firing later, and the atomic flag still
                    // guards the case where it has already fired.
                    if (timer != null) {
                        timer.cancel();
                    }
                    WebViewState.finished = true;
                    if (callback != null && WebViewState.inProgress.compareAndSet(true, false)) {
                        callback.onSuccess(body.getFingerprint());
                    }
                } else {
                    BSLog.error("DfpWebView-----", "onSuccess-----", "设备指纹为空或者过期不对");
                    if (timer != null) {
                        timer.cancel();
                    }
                    WebViewState.finished = true;
                    if (callback != null && WebViewState.inProgress.compareAndSet(true, false)) {
                        callback.onFailure("Get FingerPrint Fail");
                    }
                }
                destroyWebView();
            } catch (Throwable e) {
                if (e.getMessage() != null) {
                    BSLog.error("DfpWebView-----", "onSuccess-----", "异常信息" + e.getMessage());
                }
                if (timer != null) {
                    timer.cancel();
                }
                WebViewState.finished = true;
                if (callback != null && WebViewState.inProgress.compareAndSet(true, false)) {
                    callback.onFailure("Get FingerPrint Exception");
                }
                destroyWebView();
            }
        }
    }

    /**
     * 获取指纹的超时计时器，超时以后回调失败
     */
    class TimeoutTimer extends CountDownTimer {

        private DFPCallback callback;

        private long timeoutMillis;

        public TimeoutTimer(long timeoutMillis, long countDownInterval, DFPCallback callback) {
            super(timeoutMillis, countDownInterval);
            this.callback = callback;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BSLog.info("DfpWebView-----", "onTick-----", "倒计时" + millisUntilFinished + "毫秒");
        }

        @Override
        public void onFinish() {
            cancel();
            BSLog.info("DfpWebView-----", "onFinish-----", "timeout over" + timeoutMillis + "毫秒之后");
            // Ends the run with a "time out" failure unless the bridge has already reported.
            WebViewState.finished = true;
            if (callback != null && WebViewState.inProgress.compareAndSet(true, false)) {
                callback.onFailure("time out");
            }
        }
    }

}
