/*
 * Fetches news navigation data. Each method gets the Retrofit NewsNavigationService from the
 * repository manager and returns its Observable unsubscribed, so nothing is sent until the
 * presenter subscribes.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.newstwo.mvp.navigation.entity.AdvertTopBean;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

public class NewsNavigationModel implements NewsNavigationContract.Model {
    private IRepositoryManager mRepositoryManager;

    @Inject
    public NewsNavigationModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    /**
     * The service is requested from the repository manager again on every call.
     */
    private NewsNavigationService service() {
        return mRepositoryManager.obtainRetrofitService(NewsNavigationService.class);
    }

    @Override
    public Observable<BaseEntity<List<MenuEntity>>> getNewsNavigation(String url) {
        return service().getNewsNavigation(url);
    }

    @Override
    public Observable<BaseEntity> sort(String updateList, String type, String delList) {
        // Passes the update list, type and delete list through unchanged as the service's
        // arguments.
        return service().sort(updateList, type, delList);
    }

    @Override
    public Observable<BaseEntity<List<AdvertTopBean>>> advertTop() {
        return service().advertTop();
    }

    @Override
    public void onDestroy() {
        // After this, service() dereferences null, so no request may follow onDestroy.
        mRepositoryManager = null;
    }
}
