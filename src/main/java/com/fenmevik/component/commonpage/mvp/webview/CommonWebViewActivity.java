/*
 * Hosts CommonWebViewFragment under a toolbar, reached through the route on the class. ARouter
 * injects the routed arguments in initView. initData shows the title, hides the share menu for the
 * privacy type, and forwards every argument, plus statusInvisible set to true, to the fragment
 * through its route. Toolbar clicks first read the fragment's current page address, so a share
 * carries the page the user has navigated to.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.R2;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

@Route(path = "/common_page/common_page_webview_activity")
public class CommonWebViewActivity extends BaseActivity{

    CommonWebViewFragment webviewFragment;

    /**
     * Marks a privacy page. It is compared with TextUtils.equals, where a null type never matches.
     */
    public static String privacy = "PRIVACY";


    @BindView(R2.id.public_toolbar_title)
    TextView publicToolbarTitle;
    @BindView(R2.id.public_toolbar_menu)
    RelativeLayout publicToolbarMenu;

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

    private ShareUtils shareUtils;

    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Injection runs before initData reads the routed fields.
        ARouter.getInstance().inject(this);
        full(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must provide containerId and the bound toolbar views.
        return R.layout.commonpage_activity_webview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        publicToolbarTitle.setText(title);

        // Example: a type of "PRIVACY" hides the menu; any other value, or none, shows it.
        if (TextUtils.equals(type,privacy)){
            publicToolbarMenu.setVisibility(View.GONE);
        }else {
            publicToolbarMenu.setVisibility(View.VISIBLE);
        }


        if (TextUtils.equals(type,privacy)) {
            publicToolbarMenu.setVisibility(View.GONE);
        }

        shareUtils = new ShareUtils(this,getSupportFragmentManager());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment shows its own toolbar only when statusInvisible is true, so under this
        // activity it always does. Every other argument is passed through unchanged, including
        // nulls.
        webviewFragment = (CommonWebViewFragment) ARouter.getInstance().build("/common_page/common_page_webview_fragment")
                .withString("id", id)
                .withString("url", url)
                .withString("type", type)
                .withString("content", content)
                .withString("title", title)
                .withString("source", source)
                .withString("userAgent", userAgent)
                .withBoolean("statusInvisible", true)
                .navigation();
        // replace drops any fragment already in containerId.
        transaction.replace(R.id.containerId, webviewFragment);
        transaction.commit();

    }

    private long exitTime = 0;

    public static final String DATA = "确定退出当前页面吗？";


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R2.id.public_toolbar_back, R2.id.public_toolbar_menu})
    public void onViewClicked(View view) {

        // The fragment's webView exists only after its view is bound, so both null checks guard
        // early clicks. After a check passes, url follows the page the user has moved to, not the
        // routed one.
        if (webviewFragment != null && webviewFragment.webView != null){
            url =  webviewFragment.webView.getUrl();
        }


        if (view.getId() == R.id.public_toolbar_menu) {
            // The share text is the title, a colon, then the current url. Example: title T and url
            // U give "T:U".
            shareUtils.doShare(PointBehavior.Share,id,url,title+":"+url,null,null,title);
        }

    }

}
