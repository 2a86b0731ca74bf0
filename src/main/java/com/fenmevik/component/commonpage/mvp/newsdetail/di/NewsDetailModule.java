/*
 * Binds the news detail Model interface to NewsDetailModel and provides a ShareUtils built from
 * the bound view.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail.di;

import com.fenmevik.component.commonpage.mvp.newsdetail.NewsDetailContract;
import com.fenmevik.component.commonpage.mvp.newsdetail.NewsDetailModel;
import com.fenmevik.component.commonpage.share.ShareUtils;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class NewsDetailModule {
    @Binds
    abstract NewsDetailContract.Model bindModel(NewsDetailModel model);

    @Provides
    static ShareUtils provideShareUtils(NewsDetailContract.View view) {
        // This calls back into the view, so the view must already have its activity and fragment
        // manager when Dagger provides this.
        return new ShareUtils(view.getActivity(), view.getNewsDetailFragmentManager());
    }
}
