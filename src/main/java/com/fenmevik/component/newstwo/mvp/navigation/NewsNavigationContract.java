/*
 * The contract between the news navigation screen's view and model. The model fetches the channel
 * menu from a URL, posts channel order changes and fetches the top advert; the view shows the
 * advert image, errors and a refreshed tab layout, and exposes its fragment manager and context.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.newstwo.mvp.navigation.entity.AdvertTopBean;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

public interface NewsNavigationContract {
    interface View extends IView {
        void advertTopSuccess(String imageUrl);

        void showError();

        void refreshTabLayout();

        FragmentManager getViewFragmentManager();

        Context getViewActivity();
    }

    interface Model extends IModel {
        Observable<BaseEntity<List<MenuEntity>>> getNewsNavigation(String url);

        Observable<BaseEntity> sort(String updateList, String type, String delList);

        Observable<BaseEntity<List<AdvertTopBean>>> advertTop();
    }
}
