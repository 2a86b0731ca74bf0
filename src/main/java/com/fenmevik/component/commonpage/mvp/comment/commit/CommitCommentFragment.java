/*
 * Bottom comment bar for a news page: it shows a comment count, opens a comment editor, toggles a
 * favorite, shares, and opens the comment list. Dagger injects the presenters, dialog and share
 * helper, ARouter fills CommentID, canComment and the two services, and the setData overloads let
 * a host change them later. Actions routed through LoginAspect build a JoinPoint and pack their
 * arguments into an Object[] closure state, so uploadComment, favorite and deleteFavorite are
 * called only from their matching _aroundBody methods. Results come back through the view
 * callbacks, which flip doCollect's selected state or notify the host's CommitCommentCallBack.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chinablue.report.ReportActionEntity;
import com.chinablue.report.ReportActionType;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.R2;
import com.fenmevik.component.commonpage.mvp.collection.CollectContract;
import com.fenmevik.component.commonpage.mvp.collection.CollectPresenter;
import com.fenmevik.component.commonpage.mvp.comment.commit.di.DaggerCommitCommentComponent;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentContract;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentPresenter;
import com.fenmevik.component.commonpage.mvp.comment.list.entity.CommentEntity;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonres.dialog.EditCommentDialog;
import com.fenmevik.component.commonsdk.annotation.LoginCheck;
import com.fenmevik.component.commonsdk.interceptor.LoginAspect;
import com.fenmevik.component.commonsdk.utils.NewsBlueReportUtil;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.fenmevik.component.commonservice.point.PointService;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.LinkedList;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Description: 评论组件</p>
 */
@Route(path = "/common_page/common_page_commit_comment_fragment", name = "底部评论栏")
public class CommitCommentFragment extends BaseFragment<CommitCommentPresenter> implements CommitCommentContract.View, CommentContract.View, CollectContract.View {

    // Join point metadata used by the LoginAspect checks
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;

    @BindView(R2.id.show_comment)
    TextView showComment;
    @Inject
    EditCommentDialog mEditCommentDialog;
    @Inject
    CommentPresenter mCommentPresenter;
    @Inject
    ShareUtils shareUtils;
    @BindView(R2.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R2.id.do_collect)
    ImageView doCollect;
    /**
     * News id kept as a string; it is parsed to int for collecting, the comment-list link and
     * reporting, and passed unparsed to uploadComment, sharing and points tracking.
     */
    @Autowired(name = "id")
    String CommentID;
    /**
     * Read only when the editor is about to open; false shows a toast instead of the dialog.
     */
    @Autowired(name = "can_comment")
    boolean canComment;
    @Inject
    CollectPresenter mCollectPresenter;
    @Autowired(name = "/common_page/service/dispatch_page")
    DispatchCommonPageService dispatchNewsDetailService;
    /**
     * The share fields stay null until the four-string setData runs, and are then passed to
     * doShare as given.
     */
    String mShareContent;
    String mImageUrl;
    String mShareTitle;
    String mShareUrl;
    @BindView(R2.id.backimgId)
    ImageView backImageView;
    @Autowired(name = "/mine/PointServiceSetting")
    PointService pointService;

    /**
     * Set by the host through setOnCommitComment; afterCommitComment calls it without a null
     * check, so it must be set before a comment result arrives.
     */
    CommitCommentCallBack onCommitComment;
    /**
     * Written only by the four-argument setData; zero or less shows no count at all.
     */
    int commentCounts;

    static {
        // Runs when the class loads, so every ajc$tjp static part exists before any click builds a
        // JoinPoint from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommitCommentFragment.java", CommitCommentFragment.class);
        // Each static part records the join point kind and the signature of the method called or
        // executed; makeJP later pairs one with the live this, target and arguments.
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "showEditComment",
                        "com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment", "", "", "", "void"), 196);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "collectOpera",
                        "com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment", "", "", "", "void"), 208);
        ajc$tjp_2 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "deleteFavorite",
                        "com.fenmevik.component.commonpage.mvp.collection.CollectPresenter", "int", "id", "", "void"), 219);
        ajc$tjp_3 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "favorite", "com.fenmevik.component.commonpage.mvp.collection.CollectPresenter",
                        "int", "id", "", "void"), 221);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "collectOpera",
                        "com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment", "", "", "", "void"), 218);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showEditComment",
                        "com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment", "", "", "", "void"), 267);
        ajc$tjp_6 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "uploadComment",
                        "com.fenmevik.component.commonpage.mvp.comment.list.CommentPresenter",
                        "java.lang.String:java.lang.String:int:java.lang.String", "id:content:fatherId:location", "", "void"),
                120);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCommitCommentComponent.builder()
                .appComponent(appComponent)
                .collectView(this)
                .commentView(this)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.commonpage_fragment_commit_comment, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Fills the @Autowired fields from the route; the setData overloads can overwrite
        // CommentID and canComment afterwards. The listener below relies on mEditCommentDialog
        // having been injected already.
        ARouter.getInstance().inject(this);
        // The editor's text is read when Send is pressed, so the upload carries whatever the
        // dialog holds at that moment; fatherId is fixed at 0 and location at null.
        mEditCommentDialog.setSendListener(()->{
            try {
                CommentPresenter presenter = mCommentPresenter;
                String id = CommentID;
                String content = mEditCommentDialog.getContent();
                // The JoinPoint and the state array carry the same arguments, and the state keeps
                // the order that uploadComment_aroundBody12 reads, with the JoinPoint last.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, presenter,
                        new Object[]{id, content, Conversions.intObject(0), null});
                Object[] state = {this, presenter, id, content, Conversions.intObject(0), null, joinPoint};
                LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure13(state).linkClosureAndJoinPoint(4112));
                // The dialog is closed and emptied once beforePlay returns, whether or not the
                // upload ran; its outcome is handled separately in afterCommitComment.
                mEditCommentDialog.dismiss();
                mEditCommentDialog.clearContent();
            } catch (Throwable throwable) {
                // The lambda cannot declare checked exceptions, so sneakyThrow rethrows the
                // closure's Throwable unchanged.
                throw sneakyThrow(throwable);
            }
        });
    }

    /**
     * Closure target for the upload and the only place in this class that calls uploadComment.
     */
    static final void uploadComment_aroundBody12(CommitCommentFragment fragment, CommentPresenter presenter, String id,
            String content, int fatherId, String location, JoinPoint joinPoint) {
        presenter.uploadComment(id, content, fatherId, location);
    }

    /**
     * @param CommentID 新闻id
     * @param can_comment 是否支持评论
     * @param is_collected 是否已收藏
     * **/
    public void setData(@Nullable String CommentID,boolean can_comment,boolean is_collected) {
         // doCollect is dereferenced here, so call this only after the views are bound; the
         // comment count text is left as it was.
         this.CommentID = CommentID;
         this.canComment = can_comment;
        doCollect.setSelected(is_collected);
    }
    public void setData(@Nullable String CommentID,boolean can_comment,boolean is_collected,int commentCounts) {
        this.CommentID = CommentID;
        this.canComment = can_comment;
        this.commentCounts = commentCounts;
        // The count is refreshed before the collect state is set, and showComment must be bound as
        // well.
        setCommentCounts();
        doCollect.setSelected(is_collected);
    }

    /**
     * Worked values: 0 or a negative count gives empty text, 42 gives "42", 99 gives "99", and 100
     * or more gives "99+".
     */
    public void setCommentCounts(){
        String comments ="";
        if(commentCounts > 0){

            if(commentCounts >= 100){
                comments = "99"+"+";
            }else {
                comments = commentCounts+"";
            }
        }

        showComment.setText(comments);

    }


    /**
     * 给评论添加分享的数据
     * @param mShareUrl url
     * @param mShareTitle 标题
     * @param mShareContent 描述
     * @param mImageUrl 图片的url
     * **/
    public void setData(String mShareUrl, String mShareTitle, String mShareContent, String mImageUrl) {
        this.mShareUrl = mShareUrl;
        this.mShareTitle = mShareTitle;
        this.mShareContent = mShareContent;
        this.mImageUrl = mImageUrl;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A null message is rejected before the snackbar is shown.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Dispatches on the clicked view's id; the editor and collect branches go through LoginAspect,
     * while the comment-list, share and back branches act directly.
     */
    @OnClick({R2.id.go_edit_comment, R2.id.rl_comment, R2.id.do_collect, R2.id.do_share, R2.id.backimgId})
    public void onViewClicked(View view) {
        try {
            int id = view.getId();
            if (id == R.id.go_edit_comment) {
                // The fragment is both this and the call target, so the state holds it twice,
                // ahead of the JoinPoint.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
                Object[] state = {this, this, joinPoint};
                LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure1(state).linkClosureAndJoinPoint(4112));

            } else if (id == R.id.rl_comment) {
                // If CommentID is null or not numeric, the toast shows but father_id stays 0 and
                // the list page still opens, with the raw CommentID in its path.
                int father_id = 0;
                try{
                    father_id = Integer.parseInt(CommentID);
                }catch (Exception e){
                    ToastUtils.showShort("页面id错误");

                }

                String path =  "http://www.news.example/commentList/" + CommentID + ".html";

                dispatchNewsDetailService.startLinkActivity(father_id, path, "", "", "CommitCommentFragment");

            } else if (id == R.id.do_collect) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
                Object[] state = {this, this, joinPoint};
                LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure3(state).linkClosureAndJoinPoint(4112));

            } else if (id == R.id.do_share) {
                // Share data comes from the four-string setData; if that was never called, the
                // url, content, image and title passed here are null.
                shareUtils.doShare(PointBehavior.Share, CommentID, mShareUrl,
                        mShareContent, null, mImageUrl, mShareTitle);


            }else if (id == R.id.backimgId){
                // Closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    static final void showEditComment_aroundBody0(CommitCommentFragment fragment, CommitCommentFragment target,
            JoinPoint joinPoint) {
        target.showEditComment();
    }

    static final void collectOpera_aroundBody2(CommitCommentFragment fragment, CommitCommentFragment target,
            JoinPoint joinPoint) {
        target.collectOpera();
    }

    /**
     * 隐藏/显示 返回按钮
     */
    public void setIcoBackVisible(int visible){
        // Takes a View visibility constant such as View.GONE and applies it to the back button.
        backImageView.setVisibility(visible);
    }


    @Override
    public void loadComment(LinkedList<CommentEntity> result) {

    }

    @Override
    public void loadErrorComment() {

    }
    /**
     * Builds only the execution join point; the favorite/unfavorite decision itself is in
     * collectOpera_aroundBody8.
     */
    @LoginCheck
    private void collectOpera(){
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            Object[] state = {this, joinPoint};
            LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Parses the id first so nothing is sent without a numeric id, then treats doCollect's
     * selected state as the current favorite state and sends the opposite call through its own
     * LoginAspect join point. Example: CommentID "123" with the icon selected leads to
     * deleteFavorite(123); unselected leads to favorite(123).
     */
    static final void collectOpera_aroundBody8(CommitCommentFragment fragment, JoinPoint joinPoint) {
        try {
            int newsId;
            try {
                newsId = Integer.parseInt(fragment.CommentID);
            } catch (NumberFormatException e) {
                // As in the rl_comment branch, a null or non-numeric CommentID only shows a toast.
                ToastUtils.showShort("页面id错误");
                return;
            }
            if (fragment.doCollect.isSelected()) {//isSelected  true 就是已经被收藏
                CollectPresenter presenter = fragment.mCollectPresenter;
                JoinPoint callPoint = Factory.makeJP(ajc$tjp_2, fragment, presenter, Conversions.intObject(newsId));
                // The state order is fragment, presenter, boxed id, then JoinPoint, matching the
                // parameters of deleteFavorite_aroundBody4 and favorite_aroundBody6.
                Object[] state = {fragment, presenter, Conversions.intObject(newsId), callPoint};
                LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure5(state).linkClosureAndJoinPoint(4112));
            } else {
                CollectPresenter presenter = fragment.mCollectPresenter;
                JoinPoint callPoint = Factory.makeJP(ajc$tjp_3, fragment, presenter, Conversions.intObject(newsId));
                Object[] state = {fragment, presenter, Conversions.intObject(newsId), callPoint};
                LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure7(state).linkClosureAndJoinPoint(4112));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void deleteFavorite_aroundBody4(CommitCommentFragment fragment, CollectPresenter presenter, int newsId,
            JoinPoint joinPoint) {
        presenter.deleteFavorite(newsId);
    }

    static final void favorite_aroundBody6(CommitCommentFragment fragment, CollectPresenter presenter, int newsId,
            JoinPoint joinPoint) {
        presenter.favorite(newsId);
    }

    /**
     * The icon is selected only here, after the presenter reports success, so a failed favorite
     * leaves the next tap still sending favorite. Points are tracked only when ARouter injected a
     * PointService.
     */
    @Override
    public void isCollectSuccess() {
        doCollect.setSelected(true);
        //        进行积分统计
        if (null != pointService) {
            pointService.track(PointBehavior.CollectionNews, CommentID);
        }
    }

    @Override
    public void isDeleteCollectSuccess() {
        // Clearing the selection makes the next tap on the icon send favorite again.
        doCollect.setSelected(false);
    }

    /**
     * On success this shows a toast, sends an action report when CommentID parses, then calls the
     * host callback and tracks points; on failure only onFailed runs. Example: CommentID "abc"
     * still triggers onSuccess and the Comment points, but no report.
     */
    @Override
    public void afterCommitComment(BaseEntity baseEntity) {
        if (baseEntity.isSuccess()){
            ToastUtils.showShort("评论成功");
            ReportActionEntity actionEntity = new ReportActionEntity();
            try {
                // The report needs CommentID as an int; without one it is skipped, and onSuccess and
                // the points tracking still run.
                actionEntity.setOrigin_item_id(Integer.parseInt(CommentID));
                actionEntity.setAction_type(ReportActionType.COMMENT.getValue());
                NewsBlueReportUtil.pushAction(actionEntity);
            } catch (NumberFormatException e) {
                // 无有效id时不上报
            }
            onCommitComment.onSuccess();
            // 增加积分
            if (null != pointService) {
                pointService.track(PointBehavior.Comment, CommentID);
            }
        }else {
            onCommitComment.onFailed();
        }

    }
    /**
     * Like collectOpera, this builds only the execution join point; the canComment check and
     * opening of the dialog are in showEditComment_aroundBody10.
     */
    @LoginCheck
    private void showEditComment() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this);
            Object[] state = {this, joinPoint};
            LoginAspect.aspectOf().beforePlay(new CommitCommentFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void showEditComment_aroundBody10(CommitCommentFragment fragment, JoinPoint joinPoint) {
        if (fragment.canComment) {
            // The same injected dialog instance is reused for every opening; initData clears its
            // content after each send.
            EditCommentDialog.showEditCommentDialog(fragment.mEditCommentDialog, fragment.getActivity());

        } else {
            ToastUtils.showShort("该新闻暂不支持评论");
        }
    }

    @Override
    public FragmentManager getCommitCommentFragmentManager() {
        // Returns the child manager, so whatever is shown through it is tied to this fragment's
        // lifecycle.
        return getChildFragmentManager();
    }
    public void setOnCommitComment(CommitCommentCallBack onCommitComment) {
        this.onCommitComment = onCommitComment;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as an unchecked type at the call site, so callers can write throw
        // sneakyThrow(t) without declaring Throwable. The erased cast checks nothing, so the
        // original throwable propagates as it is, and the method never returns normally.
        throw (T) throwable;
    }

    /**
     * Host hook for the result of a comment submission: afterCommitComment calls onSuccess or
     * onFailed depending on BaseEntity.isSuccess().
     */
    public interface CommitCommentCallBack{
        void onSuccess();
        void onFailed();
    }
}
