/*
 * Implements the collect model by fetching CollectDataService from the repository manager and
 * passing the id straight through; it keeps no data between calls.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Inject;

import io.reactivex.Observable;

public class CollectModel implements CollectContract.Model {
    private IRepositoryManager mRepositoryManager;

    @Inject
    public CollectModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    private CollectDataService service() {
        return mRepositoryManager.obtainRetrofitService(CollectDataService.class);
    }

    @Override
    public Observable<BaseEntity> favorite(int id) {
        return service().favorite(id);
    }

    @Override
    public Observable<BaseEntity> deleteFavorite(int id) {
        return service().deleteFavorite(id);
    }

    @Override
    public void onDestroy() {
        // The model must not be used after this, since the next call would find no repository
        // manager.
        mRepositoryManager = null;
    }
}
