/*
 * Loads the page address from its arguments into a WebView wired to a JS bridge client, a cache
 * interceptor and a title-bar plugin, and drives the host activity's loading dialog through
 * ProgressDialogListener. The same arguments set up the top bar: visibility, title, left-button
 * mode and logo. A connectivity receiver is created in initAction, registered in onResume and
 * unregistered in onPause; losing the network shows a toast and finishes the activity three
 * seconds later. The back key is swallowed, routed to a JS handler held by the top bar, or left to
 * the base class.
 */
package com.brinevik.mobile.biz.h5.container;

import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.listener.ProgressDialogListener;
import com.brinevik.mobile.biz.h5.plugin.topbar.InitPageTitleNetworkPlugin;
import com.brinevik.mobile.biz.h5.plugin.util.StringUtil;
import com.brinevik.mobile.biz.h5.receiver.NetBroadcastReceiver;
import com.brinevik.mobile.framework.app.fragment.YTBaseFragment;
import com.brinevik.mobile.h5core.h5cache.intereceptor.H5BaseCacheInterceptor;
import com.brinevik.mobile.h5core.h5container.YTWebViewJsbridgeClient;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;
import com.brinevik.mobile.h5core.h5container.callback.WebViewLoadingCallback;
import com.brinevik.mobile.network.http.APPRestClient;
import com.brinevik.mobile.ytui.utils.NormalImBarTopChange;

import java.util.Timer;
import java.util.TimerTask;

/**
 * H5 webView 容器
 */
public class WebViewNetworkFragment extends YTBaseFragment {

    private WebView webView;

    private ProgressBar progressBar;

    /**
     * Set only when the host activity implements ProgressDialogListener; stays null otherwise.
     */
    private ProgressDialogListener progressDialogListener;

    /**
     * Stays null when the layout has no top bar view.
     */
    private YTWebTopBarNetworkManage topBarManage;

    private YTWebViewJsbridgeClient ytWebViewJsbridgeClient;

    //网络判断广播接收者
    private NetBroadcastReceiver netReceiver;
    private IntentFilter filter;
    private ImageView netImage;
    private Button reloadButton;
    /**
     * Read from "showHeader": 1 shows the header, 0 hides it, and any other value leaves the
     * layout's own visibility.
     */
    private int headerVisibility;

    //网络监听方法
    private void registerNetworkReceiver(){
        //网络状态监听广播
        netReceiver=new NetBroadcastReceiver();
        //定义一个过滤器（接收网络状态改变时所发出的广播）
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        //调用
        netReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void onNetConnected(boolean connect) {
                // Only a lost connection acts; a restored connection does nothing.
                if(!connect){
                    Toast.makeText(activity,
                            "无网络状态，请检查网络设置。", Toast.LENGTH_LONG).show();
                    // The toast shows during the 3000 ms delay; then the timer's own thread calls
                    // finish on the host activity.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 3000);// 设定指定的时间time,此处为3000毫秒
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.zjrcu_webview_network;
    }

    //获得屏幕高度
    public int getScreenHeight() {
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    /**
     * Only creates the receiver and filter; registration waits for onResume.
     */
    @Override
    protected void initAction() {
        //加载网络监听广播
        registerNetworkReceiver();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            String url = bundle.getString(WebViewNetworkActivity.EXTRA_URL);
            // A missing key defaults to true, so the back key works unless it is turned off
            // explicitly.
            keyBackUse = bundle.getBoolean(WebViewNetworkActivity.EXTRA_KEYBACK_USE, true);
            // webView is assigned in initView, so this needs initView to have run first.
            webView.loadUrl(url);
        }
    }

    /**
     * Read in onKeyDown; false makes the back key do nothing.
     */
    private boolean keyBackUse = true;

    @Override
    protected void initView() {
        //创建网络控件管理类对象
        netImage=(ImageView) findViewById(R.id.iv_net);
        reloadButton=(Button) findViewById(R.id.btn_reload);

        //创建topBar管理类对象
        View headerView = findViewById(R.id.layout_top_bar);
        Bundle args=getArguments();

        // Defaults to 1, so the header shows when the key is absent.
        headerVisibility=args.getInt("showHeader",1);
        String title=args.getString("title");
        // Passed to setLeftAction, where "back", "close" and "" pick an icon and any other text
        // becomes the button label.
        String action=args.getString("flag");
        // getInt returns 0 when the key is missing, which hides the logo.
        int iconMode=args.getInt("showOrNot");
        String jsFunctionName=args.getString("callBack");

        //根据是否显示topBar进行设置布局
        if(headerView != null) {

            if (headerVisibility==1){
                headerView.setVisibility(View.VISIBLE);
            }else if(headerVisibility==0){
                headerView.setVisibility(View.GONE);
            }

            // Whatever the left button's mode, tapping it finishes the activity.
            topBarManage = new YTWebTopBarNetworkManage(activity, headerView);
            topBarManage.setTitleText(title);
            topBarManage.showTitleIcon(iconMode);
            topBarManage.setLeftAction(action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });

            //判断是否需要初始化沉浸式,如果需要则进行沉浸式导航栏适配
           if(activity.isInitImmersionBar()){
                //更改导航栏高度
                NormalImBarTopChange.changNormalTopView(activity,headerView);
            }

        }

        if (activity instanceof ProgressDialogListener) {
            progressDialogListener = (ProgressDialogListener) activity;
        }
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.webview_background));
        //初始化JS API插件机制
        ytWebViewJsbridgeClient = new WebViewJsbridgeClient(webView, new H5BaseCacheInterceptor(),new WebViewLoadingCallback() {
            // Skips the dismiss when there is no listener or the activity is finishing.
            @Override
            public void hideWaitPanel() {
                if(progressDialogListener != null) {
                    if(!activity.isFinishing()) {
                    //关闭progressBarDialog的样式
                    progressDialogListener.dismissProgressDialog();
                }
                }
            }
            @Override
            public void showWaitPanel() {
                // Passes null as the text, so the dialog gets no page-specific message.
                if(progressDialogListener != null && !activity.isFinishing()) {
                    progressDialogListener.showProgressDialog(null);
                }
            }

        }, activity, null);
        //初始化设置Web视图容器类
        YTWebViewManage ytWebViewManage = new YTWebViewManage(activity, webView, ytWebViewJsbridgeClient, null);
        // Cookies from the app's REST client are handed to the web view manager, so page requests
        // can carry them.
        ytWebViewManage.setCookies(APPRestClient.getCookies());
        //初始化增加Web业务处理类

        InitPageTitleNetworkPlugin initPageTitlePlugin = new InitPageTitleNetworkPlugin(activity, ytWebViewJsbridgeClient);
        // The plugin receives the same top bar manager, which is null when the layout has no
        // header.
        initPageTitlePlugin.setTopBarManage(topBarManage);

        ytWebViewManage.initWebSettings(initPageTitlePlugin);
    }

    /**
     * 根据参数开启整页绘制
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw only affects WebViews created after the call, so it sits in
        // onCreate, before the view is created; it exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.getBoolean(WebViewNetworkActivity.EXTRA_NEED_CUT_FULL_SCREEN)) {
                WebView.enableSlowWholeDocumentDraw();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog the page left open when the fragment goes away.
        progressDialogListener.dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!keyBackUse) {           // 禁止返回键使用

                return true;
            }
            // A non-empty handler name means the page registered its own back handling; the key is
            // consumed and the name is sent through the stored callback.
            String handler = topBarManage.getHandlerName();
            if(!StringUtil.isEmpty(handler)) {       // 如果事件不为空，回调事件，不进行返回逻辑
                // A quick second press is still consumed but doesn't fire the callback again.
                if(!isFastDoubleClick()) {
                    topBarManage.getCallback().onCallback(handler);
                }
                return true;
            }
        }
        // No handler and back allowed, or another key: the base class decides.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the receiver listens only while the fragment
        // is resumed.
        super.onPause();
        //销毁网络监听广播
        activity.unregisterReceiver(netReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //重启网络监听广播
        activity.registerReceiver(netReceiver,filter);
    }
}
