/*
 * AspectJ around closure: run calls collectOpera_aroundBody8 with just the fragment and the join
 * point, the state array's two entries, and returns null.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommitCommentFragment$AjcClosure9 extends AroundClosure {
  public CommitCommentFragment$AjcClosure9(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.collectOpera_aroundBody8((CommitCommentFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
