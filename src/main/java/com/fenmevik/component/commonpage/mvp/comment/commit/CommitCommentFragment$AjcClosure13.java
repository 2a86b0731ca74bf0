/*
 * Around closure for the comment upload. Its run method takes the fragment, presenter, id,
 * content, boxed fatherId (turned back into an int) and location out of the state array, in the
 * order initData packs them, and calls uploadComment_aroundBody12.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import com.fenmevik.component.commonpage.mvp.comment.list.CommentPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommitCommentFragment$AjcClosure13 extends AroundClosure {
  public CommitCommentFragment$AjcClosure13(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.uploadComment_aroundBody12((CommitCommentFragment) state[0], (CommentPresenter) state[1], (String) state[2], (String) state[3], Conversions.intValue(state[4]), (String) state[5], (JoinPoint) state[6]);
    return null;
  }
}
