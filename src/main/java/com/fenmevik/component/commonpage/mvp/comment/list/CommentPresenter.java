/*
 * Posts a comment on an IO thread and delivers the answer to the view on the main thread, for as
 * long as the view's lifecycle lasts.
 */
package com.fenmevik.component.commonpage.mvp.comment.list;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonsdk.annotation.LoginCheck;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** Posts a comment; the server's answer goes to the view. */
public class CommentPresenter extends BasePresenter<CommentContract.Model, CommentContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public CommentPresenter(CommentContract.Model model, CommentContract.View rootView) {
        super(model, rootView);
    }

    @LoginCheck
    public void uploadComment(String id, String content, int fatherId, String location) {
        // Every answer that arrives, success or refusal, goes to afterCommitComment, so the view
        // must check the BaseEntity itself. Thrown errors are handled by mErrorHandler, and the
        // view hears nothing of them.
        mModel.uploadComment(id, content, fatherId, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity entity) {
                        mRootView.afterCommitComment(entity);
                    }
                });
    }
}
