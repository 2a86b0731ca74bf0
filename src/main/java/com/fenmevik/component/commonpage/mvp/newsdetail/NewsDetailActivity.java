/*
 * Shows one news item's detail, identified by an id string that ARouter injects or that deep-link
 * params replace in managerParams. initData reports a view action, shows the loading state, asks
 * the presenter for the detail, and mounts the comment fragment. When the presenter calls setView,
 * the activity stores the detail, loads its HTML into the X5 web view, passes comment and share
 * data to the fragment, and shows the content. The share buttons, the toolbar menu and the
 * share-status event read the stored detail or id. Pause, resume and destroy are passed on to the
 * web view.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chinablue.report.ReportActionEntity;
import com.chinablue.report.ReportActionType;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.R2;
import com.fenmevik.component.commonpage.base.BaseDeepLinkActivity;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentContract;
import com.fenmevik.component.commonpage.mvp.comment.list.entity.CommentEntity;
import com.fenmevik.component.commonpage.mvp.newsdetail.di.DaggerNewsDetailComponent;
import com.fenmevik.component.commonpage.mvp.newsdetail.entity.NewDetail;
import com.fenmevik.component.commonpage.mvp.webview.MyX5WebView;
import com.fenmevik.component.commonpage.mvp.webview.NewMyX5Util;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonres.loadinglayout.LoadingLayout;
import com.fenmevik.component.commonsdk.utils.NewsBlueReportUtil;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.commonservice.mine.MineService;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.fenmevik.component.commonservice.point.PointService;
import com.fenmevik.component.jzvideoplayer.CommonVideoView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;

/**
 * 资讯详情页面
 */
@Route(path = "/common_page/common_page_news_detail_activity")
public class NewsDetailActivity extends BaseDeepLinkActivity<NewsDetailPresenter> implements NewsDetailContract.View, CommentContract.View {

    /**
     * Filled by ARouter injection. The reports parse it with Integer.parseInt and are skipped when it
     * is not a decimal integer string.
     */
    @Autowired(name = "id")
    String id;
    @Autowired(name = "/common_page/service/dispatch_page")
    DispatchCommonPageService dispatchNewsDetailService;
    @Autowired(name = "/mine/service/auto_login")
    MineService mineService;
    @BindView(R2.id.web_view)
    MyX5WebView webView;
    /**
     * Filled by the Dagger component built in setupActivityComponent, not by ARouter.
     */
    @Inject
    ShareUtils mShareUtils;

    /**
     * Set only in setView, and only when the detail has non-empty content.
     */
    NewMyX5Util.Builder builder;
    @BindView(R2.id.loading_layout)
    LoadingLayout loadingLayout;

    @BindView(R2.id.public_toolbar_menu)
    RelativeLayout publicToolbarMenu;

    /**
     * Created in initData; setView calls setData on it, so setView depends on initData having run
     * first.
     */
    CommitCommentFragment commitCommentFragment;

    /**
     * May stay null, so setView checks it before tracking.
     */
    @Autowired(name = "/mine/PointServiceSetting")
    PointService pointService;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // This activity is registered as both the detail view and the comment-list view, so one
        // presenter graph can drive both contracts.
        DaggerNewsDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .commentView(this)
                .build()
                .inject(this);
        // Fills the @Autowired fields, including id and pointService; a later managerParams call
        // can still overwrite id.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout must contain every id that the @BindView and @OnClick annotations reference,
        // or binding fails.
        return R.layout.commonpage_activity_commonpage_news_detail;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // For example, an id of "123" sends origin_item_id 123, item type 1 and the VIEW action; a
        // null id or "abc" throws NumberFormatException inside parseInt, so nothing is pushed.
        ReportActionEntity reportActionEntity = new ReportActionEntity();
        try {
            // The view report needs a numeric id; a null or non-numeric one skips only the report.
            reportActionEntity.setOrigin_item_id(Integer.parseInt(id));
            reportActionEntity.setItem_type(1);
            reportActionEntity.setAction_type(ReportActionType.VIEW.getValue());
            NewsBlueReportUtil.pushAction(reportActionEntity);
        } catch (NumberFormatException e) {
            // 无有效id时不上报
        }

        // The toolbar menu is also the generic share button handled in onViewClicked.
        publicToolbarMenu.setVisibility(View.VISIBLE);


        loadingLayout.setLoadingImage(R.mipmap.loading_news_detail);
        loadingLayout.showLoading();
        // Retry sends the id the field holds when clicked, which is the same request initData
        // sends.
        loadingLayout.setOnRetryClickListener((v) -> {
            mPresenter.requestNewsDetail(id);
        });

        // The result comes back through setView, which switches the loading layout to content.
        mPresenter.requestNewsDetail(id);


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment route's navigation() returns the fragment instance, so the cast depends on
        // the route being registered to CommitCommentFragment.
        commitCommentFragment = (CommitCommentFragment) ARouter.getInstance().build("/common_page/common_page_commit_comment_fragment")
                .withString("id", id)
                .navigation();

        commitCommentFragment.setOnCommitComment(new CommitCommentFragment.CommitCommentCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        });
        // replace puts the fragment into the commit_comment_fragment_lay container and drops any
        // fragment already there.
        transaction.replace(R.id.commit_comment_fragment_lay, commitCommentFragment);
        transaction.commit();
    }

    @Override
    protected void managerParams(Map<String, String> params) {
        // A map without an "id" key sets id to null, so every report skips and the presenter
        // receives null.
        id = params.get("id");
        Log.v("---wd", "---deepLink---" + params);
    }

    /**
     * Any share-status event on this tag is reported as a repost of the current id (when it is
     * numeric), whatever shareStatus holds.
     */
    @Subscriber(tag = "EVENT_WEXIN_AUTH_STATUS_SHARE")
    public void shareCallBack(String shareStatus) {
        // Uses the same item type as the view report in initData; for example, id "42" pushes
        // origin 42 with the REPOST action.
        ReportActionEntity reportActionEntity = new ReportActionEntity();
        reportActionEntity.setItem_type(1);
        try {
            reportActionEntity.setOrigin_item_id(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return; // 无有效id时不上报
        }
        reportActionEntity.setAction_type(ReportActionType.REPOST.getValue());
        NewsBlueReportUtil.pushAction(reportActionEntity);
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        // unbind in the view binding nulls loadingLayout, and this guard skips the call in that
        // case.
        if(loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    @Override
    public void showError() {
        loadingLayout.showError();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Assigned only in setView. Every share click reads it, so share clicks do nothing until the
     * detail has loaded.
     */
    private NewDetail mNewDetail;
    private List<String> images;

    @Override
    public void setView(NewDetail newDetail) {
        if (pointService != null) {
            // For example, an id of 57 is tracked as the string "57" under ReadNews.
            pointService.track(PointBehavior.ReadNews, newDetail.getId() + "");
        }
        // Stored before the content check, so sharing works even when the detail has no body.
        mNewDetail = newDetail;

        String content = newDetail.getContent();
        // Blank or missing content skips the web view load. The comment bar and loading state are
        // still updated below.
        if (!TextUtils.isEmpty(content)) {
            // 替换正文中的字体占位符为本地字体文件
            content = content.replace("YourWebFontNameYourWebFontName", "file:///android_asset/fonts/fang_zheng_lan_ting_hei.TTF");
            // The builder is tied to this activity's web view; loadData runs before
            // setDefaultWebSettings in this chain.
            builder = NewMyX5Util.getInstance(webView, this, content);
            builder.loadData()
                    .setDefaultWebSettings();
        }

        // Passes the activity's id field, not newDetail.getId(), with the comment and favourite
        // flags and the comment data.
        commitCommentFragment.setData(id, newDetail.canComment(), newDetail.isFavourite(), newDetail.getComments());
        // This second overload gives the fragment the share fields: wap URL, title, intro and
        // thumbnail.
        commitCommentFragment.setData(newDetail.getWap_url(), newDetail.getTitle(), newDetail.getIntro(), newDetail.getThumb());

        // Always reached, so content shows even when the web view was not loaded.
        hideLoading();
    }

    @Override
    public void loadComment(LinkedList<CommentEntity> commentEntities) {

    }

    @Override
    public void loadErrorComment() {

    }

    @Override
    public FragmentManager getNewsDetailFragmentManager() {
        // Lets the presenter side use this activity's support fragment manager.
        return getSupportFragmentManager();
    }


    /**
     * All five views route here; the first four pass an explicit platform name to doShare.
     */
    @OnClick({R2.id.share_wechat, R2.id.share_wechat_moments, R2.id.share_qq, R2.id.share_sinaweibo, R2.id.public_toolbar_menu})
    public void onViewClicked(View view) {
        // Nothing to share until the detail has loaded.
        if (mNewDetail == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.share_wechat) {
            mShareUtils.doShare(PointBehavior.Share, mNewDetail.getId() + "", mNewDetail.getWap_url(), mNewDetail.getIntro(), null, mNewDetail.getThumb(), mNewDetail.getTitle(), Wechat.NAME);
        } else if (viewId == R.id.share_wechat_moments) {
            mShareUtils.doShare(PointBehavior.Share, mNewDetail.getId() + "", mNewDetail.getWap_url(), mNewDetail.getIntro(), null, mNewDetail.getThumb(), mNewDetail.getTitle(), WechatMoments.NAME);
        } else if (viewId == R.id.share_qq) {
            mShareUtils.doShare(PointBehavior.Share, mNewDetail.getId() + "", mNewDetail.getWap_url(), mNewDetail.getIntro(), null, mNewDetail.getThumb(), mNewDetail.getTitle(), QQ.NAME);
        } else if (viewId == R.id.share_sinaweibo) {
            mShareUtils.doShare(PointBehavior.Share, mNewDetail.getId() + "", mNewDetail.getWap_url(), mNewDetail.getIntro(), null, mNewDetail.getThumb(), mNewDetail.getTitle(), SinaWeibo.NAME);

        } else if (viewId == R.id.public_toolbar_menu) {//默认分享弹框
            // The same arguments are used without a platform name, so the default share dialog
            // opens instead of one fixed platform.
            mShareUtils.doShare(PointBehavior.Share, mNewDetail.getId() + "", mNewDetail.getWap_url(), mNewDetail.getIntro(), null, mNewDetail.getThumb(), mNewDetail.getTitle());

        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onBackPressed() {
        // When the video player's static backPress returns true, the back press is consumed and
        // the activity stays open.
        if (CommonVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed and released before the base class tears down.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
