/*
 * Dagger component that injects CommitCommentFragment in fragment scope, using CommitCommentModule
 * and the app component for the remaining dependencies. The builder binds one view instance for
 * each of three contracts, so the comment-bar, comment and collect presenters each get their view.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit.di;

import com.fenmevik.component.commonpage.mvp.collection.CollectContract;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentContract;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentContract;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = CommitCommentModule.class, dependencies = AppComponent.class)
public interface CommitCommentComponent {
    void inject(CommitCommentFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CommitCommentContract.View view);

        @BindsInstance
        Builder commentView(CommentContract.View view);

        @BindsInstance
        Builder collectView(CollectContract.View view);

        Builder appComponent(AppComponent appComponent);

        CommitCommentComponent build();
    }
}
