/*
 * Shows a routed web page next to a comment-entry fragment, behind a toolbar with back and share
 * buttons. ARouter fills content, title and url when initView injects the activity. initData then
 * uses those fields to set the title, load the page, create the share helper and put the comment
 * fragment into its container. The toolbar menu shares url, content and title. A back key press
 * closes the screen only when it comes within two seconds of an earlier one; otherwise it shows
 * the DATA prompt.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.R2;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

@Route(path = "/common_page/common_page_webview_comment_activity")
public class CommonCommentWebViewActivity extends BaseActivity {
    @BindView(R2.id.web_view)
    MyX5WebView webView;
    @BindView(R2.id.public_toolbar_title)
    TextView publicToolbarTitle;
    @BindView(R2.id.public_toolbar_menu)
    RelativeLayout publicToolbarMenu;


    @Autowired(name = "content")
    String content;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "url")
    String url;

    private ShareUtils shareUtils;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//两秒内连按两次返回键才退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, DATA, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true stops the default back handling from closing the page on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last prompted back press. Starting at zero makes the first press always prompt.
     */
    private long exitTime = 0;

    public static final String DATA = "确定退出当前页面吗？";

    CommitCommentFragment commitCommentFragment;
    /**
     * Enabling sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; disabling clears both, so the
     * status bar shows and the layout stays inside the system bars.
     */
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
        // Injection comes first so that content, title and url hold the routed values before
        // initData reads them.
        ARouter.getInstance().inject(this);
        full(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The returned layout must contain web_view, the toolbar views and the comment container
        // used in initData.
        return R.layout.commonpage_activity_common_comment_webview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        publicToolbarMenu.setVisibility(View.VISIBLE);
        publicToolbarTitle.setText(title);
        // The page is loaded exactly as routed, with no check on url.
        webView.loadUrl(url);
        shareUtils = new ShareUtils(this,getSupportFragmentManager());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The comment fragment is fetched through its route and cast. replace drops any fragment
        // already in the container.
        commitCommentFragment = (CommitCommentFragment) ARouter.getInstance().build("/common_page/common_page_commit_comment_fragment")
                .navigation();
        transaction.replace(R.id.commpnpage_comment_webview_containerId, commitCommentFragment);
        transaction.commit();

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R2.id.public_toolbar_back, R2.id.public_toolbar_menu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.public_toolbar_menu) {
            // Only the menu button acts on a click. It passes url, content and title to ShareUtils
            // under the Share point behavior, with an empty id.
            shareUtils.doShare(PointBehavior.Share,"",url,content,null,null,title);
        }
    }

}
