/*
 * Runs a WebView page inside WebViewActivity, reading the URL, back-key and header options from
 * its arguments. initView wires the top bar, the JS bridge client with a cache interceptor and
 * loading callbacks, cookies, page-title handling and a WebChromeClient for file inputs. initData
 * then loads the URL. A connectivity receiver, registered in onResume and removed in onPause,
 * swaps the page for an error image and reload button while offline. File-chooser requests store a
 * pending ValueCallback that onActivityResult later answers and clears.
 */
package com.brinevik.mobile.biz.h5.container;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.listener.ProgressDialogListener;
import com.brinevik.mobile.biz.h5.plugin.topbar.InitPageTitlePlugin;
import com.brinevik.mobile.biz.h5.receiver.NetBroadcastReceiver;
import com.brinevik.mobile.framework.app.fragment.YTBaseFragment;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.h5core.h5cache.intereceptor.H5BaseCacheInterceptor;
import com.brinevik.mobile.h5core.h5container.YTWebViewJsbridgeClient;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;
import com.brinevik.mobile.h5core.h5container.callback.WebViewLoadingCallback;
import com.brinevik.mobile.network.http.APPRestClient;
import com.brinevik.mobile.ytui.utils.NormalImBarTopChange;

import java.util.Timer;

/**
 * H5容器，以加载远程网页的方式启动。
 *
 * <pre>
 * public void test() {
 *     Intent intent = new Intent(getActivity(), WebViewActivity.class);
 *     intent.putExtra(&quot;URL&quot;, &quot;https://www.baidu.com&quot;);
 *     startActivity(intent);
 * }
 * </pre>
 */
public class WebViewFragment extends YTBaseFragment {

    /* 文件选择参数 */
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;
    private WebView webView;
    private long timeout = 30000;
    private Timer timeoutTimer;
    private ProgressBar progressBar;
    private String url;
    private ProgressDialogListener progressListener;
    /**
     * When false, the back key is swallowed in onKeyDown and the page never sees it.
     */
    private boolean keyBackUse = true;
    private YTWebViewJsbridgeClient jsbridgeClient;
    private YTWebTopBarManage topBarManage;
    private IntentFilter netFilter;
    private NetBroadcastReceiver netReceiver;
    private ImageView netErrorImage;
    private Button reloadButton;
    /**
     * Read from the "showHeader" argument, defaulting to 1: 1 shows the top bar, 0 hides it, and
     * any other value leaves the layout's own visibility.
     */
    private int showHeaderMode;

    //适配 H5调用系统文件选择
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    private Uri fileUri;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Returns only when nothing is pending or the request code belongs to something else; past
        // this point the callback is always answered.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null) return;
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Multiple selection arrives as ClipData, copied item by item into the array.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, it replaces the ClipData array with a
                // single Uri. For example, three clip items plus a data string give an array of
                // length 1.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // A cancelled or empty result sends null. The callback is cleared so the next file input
        // starts with a new one.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }


    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type, limited to content that can be opened as a stream.
        i.setType("*/*");

        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * 动态设置是否显示topbar
     */
    public void setTopBarVisible(boolean visible) {
        // Depends on topBarManage, which initView creates only when the layout has a top bar.
        View view = topBarManage.getTopBarView();
        if (view != null) {
            if (visible)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.zjrcu_webview;
    }

    @Override
    protected void initAction() {
        // 网络监听对象,广播过滤器
        netReceiver = new NetBroadcastReceiver();
        netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            /* 网络变化时 */
            @Override
            public void onNetConnectedChanged(boolean isConnected) {
                if (isConnected) {
                    // Recovers only if the error UI is showing. Recovery calls the page's
                    // YT.refreshPage function rather than reloading the URL.
                    if (reloadButton.getVisibility() == View.VISIBLE) {
                        webView.setVisibility(View.VISIBLE);
                        netErrorImage.setVisibility(View.GONE);
                        reloadButton.setVisibility(View.GONE);
                        webView.loadUrl("javascript:YT.refreshPage()");
                    }
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    netErrorImage.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                    // A new click listener is set on each disconnect. It checks only the mobile
                    // and Wi-Fi networks before restoring the page.
                    reloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
                                webView.setVisibility(View.VISIBLE);
                                netErrorImage.setVisibility(View.GONE);
                                reloadButton.setVisibility(View.GONE);
                                webView.loadUrl("javascript:YT.refreshPage()");
                            } else {
                                Toast.makeText(activity, "当前网络未连接", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(WebViewActivity.URL_KEY);
            keyBackUse = bundle.getBoolean(WebViewActivity.KEYBACK_USE_KEY, true);
            // Relies on webView having been assigned in initView. The back-key flag defaults to
            // true when the argument is absent.
            webView.loadUrl(url);
        }

    }

    public int getScreenHeight() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.y;
    }

    @Override
    protected void initView() {
        netErrorImage = (ImageView) findViewById(R.id.iv_net);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        View view = findViewById(R.id.layout_top_bar);
        // getArguments is used here without a null check, unlike in initData and onCreate.
        showHeaderMode = this.getArguments().getInt("showHeader", 1);
        if (view != null) {
            if (showHeaderMode == 1) {
                view.setVisibility(View.VISIBLE);
            } else if (showHeaderMode == 0) {
                view.setVisibility(View.GONE);
            }
            // Created only when the layout has a top bar, so topBarManage can be null. The code at
            // the left-action setup checks for that.
            topBarManage = new YTWebTopBarManage(activity, view);
            if (this.activity.isInitImmersionBar()) {
                NormalImBarTopChange.changNormalTopView(this.activity, view);
            }
        }
        if (activity instanceof ProgressDialogListener)
            progressListener = (ProgressDialogListener) activity;
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.webview_background));
        // Loading start and end are routed to the activity's dialog, and are skipped once the
        // activity is finishing so no dialog is shown on a closing window.
        jsbridgeClient = new WebViewJsbridgeClient(webView,
                /* 缓存拦截器配置 */
                new H5BaseCacheInterceptor(),
                /* 加载状态回调 */
                new WebViewLoadingCallback() {
                    @Override
                    public void hideWaitPanel() {
                        if (progressListener != null && !activity.isFinishing()) {
                            progressListener.hideProgressDialog();
                        }
                    }

                    @Override
                    public void showWaitPanel() {
                        if (progressListener != null && !activity.isFinishing()) {
                            progressListener.showProgressDialog(null);
                        }
                    }
                },
                activity, topBarManage);

        YTWebViewManage brineVikWebViewManage = new YTWebViewManage(activity, webView, jsbridgeClient, null);
        // Copies the cookies held by the HTTP client into the WebView, so page requests carry the
        // same session as native calls.
        brineVikWebViewManage.setCookies(APPRestClient.getCookies());
        InitPageTitlePlugin initPageTitlePlugin = new InitPageTitlePlugin(activity, jsbridgeClient);
        initPageTitlePlugin.setTopBarManage(topBarManage);
        if (topBarManage!=null){
            String extraParam = topBarManage.getExtraParam();
            // This first listener closes the page only when no handler name is set.
            // WebViewJsbridgeClient.onPageFinished installs a fuller listener once a page with a
            // usable title finishes loading.
            topBarManage.showLeftAction(true, extraParam, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String handlerName = topBarManage.getHandlerName();
                    // 未设置处理方法时直接关闭页面
                    if ("".equals(handlerName))
                        activity.finish();
                }
            });
        }


        // Web settings get the title plugin, so pages can set the top-bar title through the
        // bridge.
        brineVikWebViewManage.initWebSettings(initPageTitlePlugin);
        /*
            支持HTML5 input[type=file]文件上传功能
         */
        webView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads are not overrides. They serve older WebView versions
            // that look them up by signature, and each one stores the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                WebViewFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                WebViewFragment.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                WebViewFragment.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                WebViewFragment.this.openFileChooser();
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For the chooser's request code, the array callback goes through handleFileChooserResult.
        // The single callback gets the intent's data Uri, or null when the intent is null or the
        // result is not RESULT_OK.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE)
        {
            if (null == uploadMessage && null == uploadMessageArray)
                return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if(uploadMessageArray !=null)
            {
                handleFileChooserResult(requestCode,resultCode,intent);
            }
            else if (uploadMessage != null)
            {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;

        } else if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new night mode; the hosting activity does the recreation.
        super.onConfigurationChanged(newConfig);
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                // 开启夜间模式
                Log.e("=======", "=====开启夜间模式====");
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                // 关闭夜间模式
                Log.e("=======", "=====关闭夜间模式====");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawing the whole document has to be enabled before any WebView is created, which is why
        // it happens in onCreate, before initView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                boolean isCut = bundle.getBoolean(WebViewActivity.NEED_CUT_FULL_SCREEN_KEY);
                if (isCut) {
                    WebView.enableSlowWholeDocumentDraw();
                }
            }
        }
    }

    /**
     * 拦截返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back-key order: a disabled back key swallows the event; a registered handler name is
        // sent to the page; otherwise the base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!keyBackUse)
                return true;
            String handlerName = topBarManage.getHandlerName();
            if (!StringUtil.isEmpty(handlerName)) {
                // A fast repeated press is still consumed but does not call the page handler a
                // second time.
                if (!isFastDoubleClick()) {
                    topBarManage.getCallback().onCallback(handlerName);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 释放广播监听
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver never outlives the resumed
        // state.
        activity.unregisterReceiver(netReceiver);
    }

    /**
     * 增加广播监听
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.registerReceiver(netReceiver, netFilter);
    }

    /**
     * 清理 WebView 的 Cookie、历史记录、表单数据和缓存
     */
    public void clearWebData() {
        if (webView != null) {
            // Removes all cookies process-wide through CookieManager, along with this view's
            // history, form data and cache, including the files cached on disk.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            CookieManager.getInstance().removeAllCookie();
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
        }
    }

    public boolean goBackIfPossible() {
        // Returns true only when there was history to go back through, so the caller can close the
        // page otherwise.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
