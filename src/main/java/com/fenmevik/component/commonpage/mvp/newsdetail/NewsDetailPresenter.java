/*
 * Drives one article load. It shows loading on the view, runs the model's request on the IO
 * scheduler and delivers on the main thread. The stream is bound to the view's lifecycle, so no
 * result reaches a view that has ended.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import com.fenmevik.component.commonpage.mvp.newsdetail.entity.NewDetail;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/** Loads the article; a failed or refused request shows the error state (which retries on click). */
@ActivityScope
public class NewsDetailPresenter extends BasePresenter<NewsDetailContract.Model, NewsDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public NewsDetailPresenter(NewsDetailContract.Model model, NewsDetailContract.View rootView) {
        super(model, rootView);
    }

    public void requestNewsDetail(String id) {
        // Loading is shown before subscribing; only the callbacks below move the view on to
        // setView or showError.
        mRootView.showLoading();
        mModel.requestNewsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<NewDetail>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<NewDetail> entity) {
                        // A code other than 0 counts as failure, and so does code 0 with null
                        // data.
                        if (entity.isSuccess() && entity.getData() != null) {
                            mRootView.setView(entity.getData());
                        } else {
                            mRootView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super lets RxErrorHandler handle the throwable first; the view then
                        // switches to its error state as well.
                        super.onError(t);
                        mRootView.showError();
                    }
                });
    }
}
