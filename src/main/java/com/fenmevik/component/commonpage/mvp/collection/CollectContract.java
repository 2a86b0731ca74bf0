/*
 * Contract between CollectPresenter, its view and its model: the model turns a news item id into a
 * collect or uncollect request, and the view hears only of each success.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CollectContract {
    interface View extends IView {
        void isCollectSuccess();

        void isDeleteCollectSuccess();
    }

    interface Model extends IModel {
        Observable<BaseEntity> favorite(int id);

        Observable<BaseEntity> deleteFavorite(int id);
    }
}
