/*
 * Supplies the Dagger bindings of the navigation component. The contract's Model is bound to
 * NewsNavigationModel. Each list and the adapter is built once per fragment scope, so every
 * injection point in that scope shares the same instance.
 */
package com.fenmevik.component.newstwo.mvp.navigation.di;

import android.support.v4.app.Fragment;

import com.fenmevik.component.newstwo.mvp.navigation.NewsNavigationAdapter;
import com.fenmevik.component.newstwo.mvp.navigation.NewsNavigationContract;
import com.fenmevik.component.newstwo.mvp.navigation.NewsNavigationModel;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;
import com.jess.arms.di.scope.FragmentScope;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/** The fragment and its presenter share one channel list pair, one page list and one adapter. */
@Module
public abstract class NewsNavigationModule {
    @Binds
    abstract NewsNavigationContract.Model bindModel(NewsNavigationModel model);

    @FragmentScope
    @Provides
    static List<MenuEntity.SubBean> provideSelectData() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static List<MenuEntity.OtherBean> provideUnSelectData() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static List<Fragment> provideFragments() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static NewsNavigationAdapter provideAdapter(NewsNavigationContract.View view) {
        // The adapter is built from the View's fragment manager, so it depends on the View bound
        // in the component builder.
        return new NewsNavigationAdapter(view.getViewFragmentManager());
    }
}
