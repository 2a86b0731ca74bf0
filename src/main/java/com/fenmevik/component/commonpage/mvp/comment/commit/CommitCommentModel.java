/*
 * Model for the comment bar, with no data of its own and nothing to release.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import javax.inject.Inject;

public class CommitCommentModel implements CommitCommentContract.Model {
    @Inject
    public CommitCommentModel() {
    }

    @Override
    public void onDestroy() {
    }
}
