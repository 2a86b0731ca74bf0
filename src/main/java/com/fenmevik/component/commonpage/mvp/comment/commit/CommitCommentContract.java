/*
 * Contract for the comment bar: its view supplies the activity and fragment manager that
 * CommitCommentModule uses, and its model declares nothing.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface CommitCommentContract {
    interface View extends IView {
        FragmentManager getCommitCommentFragmentManager();

        FragmentActivity getActivity();
    }

    interface Model extends IModel {
    }
}
