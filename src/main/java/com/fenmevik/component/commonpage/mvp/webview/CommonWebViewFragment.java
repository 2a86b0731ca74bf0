/*
 * Shows a routed web page with a toolbar that can share it, close the screen or step back through
 * page history. ARouter injects the arguments and the two services in setupFragmentComponent.
 * initData sets up the toolbar, and lazyLoadData calls startRequest, which configures and loads
 * the page unless the camera helper reports a return from a capture. File picks requested by the
 * page go through the chooser callbacks to WebviewCameraUtil, and onActivityResult hands results
 * back to the same helper.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.R2;
import com.fenmevik.component.commonpage.mvp.webview.webcamera.MyWebChomeClient;
import com.fenmevik.component.commonpage.mvp.webview.webcamera.WebviewCameraUtil;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonres.base.fragment.BaseLazyLoadFragment;
import com.fenmevik.component.commonsdk.user.UserInfoContainer;
import com.fenmevik.component.commonsdk.utils.Utils;
import com.fenmevik.component.commonservice.commonpage.LinkNewsViews;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.fenmevik.component.commonservice.point.PointService;
import com.jess.arms.di.component.AppComponent;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

@Route(path = "/common_page/common_page_webview_fragment")
public class CommonWebViewFragment extends BaseLazyLoadFragment implements MyWebChomeClient.OpenFileChooserCallBack {

    public static String privacy = "PRIVACY";

    @BindView(R2.id.web_view)
    public MyX5WebView webView;

    @BindView(R2.id.public_toolbar_title)
    TextView publicToolbarTitle;
    @BindView(R2.id.public_toolbar_menu)
    RelativeLayout publicToolbarMenu;
    @BindView(2131493221)
    TextView menu;
    @BindView(2131493216)
    Toolbar toolbar;

    @BindView(R2.id.public_toolbar_close)
    RelativeLayout publicToolbarClose;

    @Autowired(name = "url",required = true)
    String url;
    @Autowired(name = "content",required = true)
    String content;
    @Autowired(name = "type")
    String type;
    @Autowired(name = "title",required = true)
    String title;
    @Autowired(name = "id")
    String id;
    @Autowired(name = "source")
    String source;
    @Autowired(name = "userAgent")
    String userAgent;
    /**
     * When true the toolbar is shown; when false, or when not routed, it is hidden.
     */
    @Autowired(name = "statusInvisible")
    boolean statusInvisible;

    /**
     * A non-empty menu text is shown on the menu in place of its background, and the menu then no
     * longer shares.
     */
    @Autowired(name ="menu_text")
    String menuText;
    @Autowired(name ="unhide")
    boolean unHide;

    /**
     * Located by ARouter during injection. pointService is checked for null before each tracking
     * call.
     */
    @Autowired(name = "/common_page/service/news_views")
    LinkNewsViews linkNewsViews;

    @Autowired(name = "/mine/PointServiceSetting")
    PointService pointService;

    WebviewCameraUtil webviewCameraUtil;


    private ShareUtils shareUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.commonpage_fragment_webview;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the routed arguments and services that initData and loadWebview read.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper exists only after the first loadWebview; results that arrive before that are
        // not passed on.
        if (webviewCameraUtil!=null) {
            webviewCameraUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void lazyLoadData() {
        startRequest();
    }

    private void startRequest() {
        //从拍照返回时只重置标记
        if (webviewCameraUtil!=null && webviewCameraUtil.isCameraOpera()) {
            // Reloading here would restart the page that is waiting for the photo, so only the
            // flag is cleared and the load is skipped.
            webviewCameraUtil.setCameraOpera(false);
            return ;
        }
        loadWebview();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        publicToolbarTitle.setText(title);

        if (statusInvisible){
            toolbar.setVisibility(View.VISIBLE);
        }else {
            toolbar.setVisibility(View.GONE);
        }

        // The menu is shown when the title is non-empty; an empty title leaves it as the layout
        // sets it.
        if (!TextUtils.isEmpty(title)) {
            publicToolbarMenu.setVisibility(View.VISIBLE);
        }

        // Sharing uses the fragment manager of the activity that holds webView.
        shareUtils = new ShareUtils(mContext, Utils.getActivity(webView).getSupportFragmentManager());

        publicToolbarClose.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(menuText)){
            publicToolbarMenu.setVisibility(View.VISIBLE);
            menu.setText("" + menuText);
            menu.setBackground(null);
        }

    }

    private void loadWebview() {
        // Cookie removal runs only when no user is logged in.
        if(!UserInfoContainer.isIsLogin()){
            webView.removeCookie();
        }
        // Each load makes a new camera helper, and the chooser callbacks and onActivityResult use
        // whichever helper is current.
        webviewCameraUtil = new WebviewCameraUtil(this);
        webView.setWebChromeClient(new MyWebChomeClient(this,webView.getTvTitle(),webView.getProgressBar(),webView.getImageView()) );
        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach a JsInterface built with the routed source under the name
        // AndroidJsInterface.
        webView.addJavascriptInterface(new JsInterface(getActivity(),webView,source),"AndroidJsInterface");

        if (!TextUtils.isEmpty(userAgent)) {
            // The contains check stops the suffix from being added twice on a later load. Example:
            // an agent of "Base" with userAgent " App" becomes "Base App", and the next load finds
            // " App" already present.
            if (!webView.getSettings().getUserAgentString().contains(userAgent)){
                webView.getSettings().setUserAgent(webView.getSettings().getUserAgentString()+userAgent);
            }
        }
        Log.i("王明", "url=" + url);
        webView.loadUrl(url);
        // Types BLOCK33 and BLOCK70 are tracked as ReadPaper; every other type, including null, is
        // tracked as ReadNews. Nothing is tracked without pointService.
        if ((TextUtils.equals(type,"BLOCK33") || TextUtils.equals(type,"BLOCK70")) && pointService != null) {
            pointService.track(PointBehavior.ReadPaper,id);
        }else if (pointService != null){
            pointService.track(PointBehavior.ReadNews,id);
        }

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect rect = new Rect();
                    getActivity().getWindowManager().getDefaultDisplay().getRectSize(rect);
                    Log.v("---zhy", event.getX() + "ZHY");
                    // Only the touch-down decides. Within 20 px of either screen edge the parent
                    // may take the gesture for swipe-back; elsewhere the web view keeps it.
                    // Example: on a display 1080 px wide, x = 10 or x = 1070 lets the parent
                    // intercept, while x = 500 does not.
                    if (event.getX() > 20 && event.getX() < rect.right - 20) {
                        webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        //处理滑动返回
                        webView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the web view still handle every touch itself.
                return false;
            }
        });
    }

    @OnClick({R2.id.public_toolbar_back, R2.id.public_toolbar_menu, R2.id.public_toolbar_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.public_toolbar_menu) {
            // With no menuText the menu shares the routed url; with menuText set, no share
            // happens.
            if (TextUtils.isEmpty(menuText)) {
                shareUtils.doShare(PointBehavior.Share,id, url, title+":"+url, null, null, title);
            }else {
                if (TextUtils.equals(menuText,"收货地址")){
                }
            }
        }else if (view.getId() == R.id.public_toolbar_close) {
            ((FragmentActivity)mContext).onBackPressed();
        }else if (view.getId() == R.id.public_toolbar_back) {
            // Back only walks page history; when there is none, the press does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }

    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the single-file callback used by the older chooser path, then shows the capture
        // options.
        if(webviewCameraUtil != null) {
            webviewCameraUtil.setmUploadMsg(uploadMsg);
            webviewCameraUtil.showOptions();
        }
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                   WebChromeClient.FileChooserParams fileChooserParams) {
        if (webviewCameraUtil!=null) {
            webviewCameraUtil.setmUploadMsgForAndroid5(filePathCallback);
            webviewCameraUtil.showOptions();
        }
        // Returns true whether or not a helper exists.
        return true;
    }
}
