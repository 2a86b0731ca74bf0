/*
 * Dagger component that injects NewsDetailActivity at activity scope, joining NewsDetailModule's
 * bindings with the app-wide AppComponent.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail.di;

import com.fenmevik.component.commonpage.mvp.comment.list.CommentContract;
import com.fenmevik.component.commonpage.mvp.newsdetail.NewsDetailActivity;
import com.fenmevik.component.commonpage.mvp.newsdetail.NewsDetailContract;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = NewsDetailModule.class, dependencies = AppComponent.class)
public interface NewsDetailComponent {
    void inject(NewsDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Both views are bound as instances. build() throws unless the news view, the comment view
         * and appComponent have all been set.
         */
        @BindsInstance
        Builder view(NewsDetailContract.View view);

        @BindsInstance
        Builder commentView(CommentContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewsDetailComponent build();
    }
}
