/*
 * Contract for comment screens: the view gets a loaded list or an error, and optionally the answer
 * to a posted comment; the model posts a comment.
 */
package com.fenmevik.component.commonpage.mvp.comment.list;

import com.fenmevik.component.commonpage.mvp.comment.list.entity.CommentEntity;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.LinkedList;

import io.reactivex.Observable;

public interface CommentContract {
    interface View extends IView {
        void loadComment(LinkedList<CommentEntity> commentEntities);

        void loadErrorComment();

        /** The server's answer to a posted comment; screens that post none ignore it. */
        default void afterCommitComment(BaseEntity baseEntity) {
        }
    }

    interface Model extends IModel {
        /**
         * CommentModel passes these four values unchanged as form fields to CommentService.
         */
        Observable<BaseEntity> uploadComment(String id, String content, int fatherId, String location);
    }
}
