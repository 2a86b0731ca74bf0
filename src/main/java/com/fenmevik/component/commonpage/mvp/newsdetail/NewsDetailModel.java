/*
 * Fetches one article by id through the Retrofit NewsDetailService that the repository manager
 * supplies. The presenter subscribes to the returned observable.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import com.fenmevik.component.commonpage.mvp.newsdetail.entity.NewDetail;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Inject;

import io.reactivex.Observable;

public class NewsDetailModel implements NewsDetailContract.Model {
    private IRepositoryManager mRepositoryManager;

    @Inject
    public NewsDetailModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    @Override
    public Observable<BaseEntity<NewDetail>> requestNewsDetail(String id) {
        // No request is sent here; the Retrofit observable runs only when the presenter
        // subscribes.
        return mRepositoryManager.obtainRetrofitService(NewsDetailService.class).requestNewsDetail(id);
    }

    @Override
    public void onDestroy() {
        // Drops the manager at teardown, so requestNewsDetail must not be called afterwards.
        mRepositoryManager = null;
    }
}
