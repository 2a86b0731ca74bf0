/*
 * Around closure whose run method takes the fragment and its JoinPoint out of the saved state
 * array and calls showEditComment_aroundBody10, returning null because that body returns nothing.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommitCommentFragment$AjcClosure11 extends AroundClosure {
  public CommitCommentFragment$AjcClosure11(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.showEditComment_aroundBody10((CommitCommentFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
