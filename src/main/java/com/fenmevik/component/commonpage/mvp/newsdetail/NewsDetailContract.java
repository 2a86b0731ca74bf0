/*
 * Declares the two roles of the news detail screen. The View is driven by setView, showError and
 * the loading state from IView, and the Model turns an article id into an observable server reply.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.fenmevik.component.commonpage.mvp.newsdetail.entity.NewDetail;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface NewsDetailContract {
    interface View extends IView {
        void setView(NewDetail newDetail);

        void showError();

        /**
         * Together with getActivity, this supplies what NewsDetailModule needs to build a
         * ShareUtils.
         */
        FragmentManager getNewsDetailFragmentManager();

        Activity getActivity();
    }

    interface Model extends IModel {
        Observable<BaseEntity<NewDetail>> requestNewsDetail(String id);
    }
}
