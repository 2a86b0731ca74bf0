/*
 * Posts comments by fetching CommentService from the repository manager on each call and passing
 * the arguments through unchanged. onDestroy drops the manager, so the model cannot be used after
 * that.
 */
package com.fenmevik.component.commonpage.mvp.comment.list;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Inject;

import io.reactivex.Observable;

public class CommentModel implements CommentContract.Model {
    private IRepositoryManager mRepositoryManager;

    @Inject
    public CommentModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    @Override
    public Observable<BaseEntity> uploadComment(String id, String content, int fatherId, String location) {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).uploadComment(id, content, fatherId, location);
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
