/*
 * AspectJ around closure: run takes the state array given to the constructor and calls
 * showEditComment_aroundBody0 with its two fragment entries and the join point, then returns null.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommitCommentFragment$AjcClosure1 extends AroundClosure {
  public CommitCommentFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.showEditComment_aroundBody0((CommitCommentFragment) state[0], (CommitCommentFragment) state[1], (JoinPoint) state[2]);
    return null;
  }
}
