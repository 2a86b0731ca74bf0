/*
 * Runs collect and uncollect requests for a view. Both go through request, which runs the call on
 * an IO thread, delivers the answer on the main thread and ties it to the view's lifecycle.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonsdk.annotation.LoginCheck;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** Collects or uncollects a news item; the view hears only of success, a refusal shows the server's message. */
public class CollectPresenter extends BasePresenter<CollectContract.Model, CollectContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public CollectPresenter(CollectContract.Model model, CollectContract.View rootView) {
        super(model, rootView);
    }

    @LoginCheck
    public void favorite(int id) {
        request(mModel.favorite(id), true);
    }

    @LoginCheck
    public void deleteFavorite(int id) {
        request(mModel.deleteFavorite(id), false);
    }

    /**
     * The collect flag picks the success callback: favorite(42) passes true, so a successful
     * answer calls isCollectSuccess. A BaseEntity that reports failure shows its message as a
     * toast and calls neither callback, and thrown errors go to mErrorHandler through
     * ErrorHandleSubscriber.
     */
    private void request(Observable<BaseEntity> call, boolean collect) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (!entity.isSuccess()) {
                            ToastUtils.showShort(entity.getMsg());
                        } else if (collect) {
                            mRootView.isCollectSuccess();
                        } else {
                            mRootView.isDeleteCollectSuccess();
                        }
                    }
                });
    }
}
