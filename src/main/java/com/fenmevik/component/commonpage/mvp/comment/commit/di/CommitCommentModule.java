/*
 * Tells Dagger which model classes back the three contracts, and builds the share helper and the
 * comment dialog from the comment bar's view. Neither provider is scoped, so each injection builds
 * a new instance. Both call into the view at that moment, so its activity and fragment manager
 * must already be available.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit.di;

import com.fenmevik.component.commonpage.mvp.collection.CollectContract;
import com.fenmevik.component.commonpage.mvp.collection.CollectModel;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentContract;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentModel;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentContract;
import com.fenmevik.component.commonpage.mvp.comment.list.CommentModel;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonres.R;
import com.fenmevik.component.commonres.dialog.EditCommentDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CommitCommentModule {
    @Binds
    abstract CommitCommentContract.Model bindCommitModel(CommitCommentModel model);

    @Binds
    abstract CommentContract.Model bindCommentModel(CommentModel model);

    @Binds
    abstract CollectContract.Model bindCollectModel(CollectModel model);

    @Provides
    static ShareUtils provideShareUtils(CommitCommentContract.View view) {
        return new ShareUtils(view.getActivity(), view.getCommitCommentFragmentManager());
    }

    @Provides
    static EditCommentDialog provideEditCommentDialog(CommitCommentContract.View view) {
        // The dialog's style comes from the shared resource module's R, not from this module's.
        return new EditCommentDialog(view.getActivity(), R.style.commonpage_edit_comment_dialog);
    }
}
