/*
 * AspectJ around closure: run takes the state array given to the constructor and calls
 * collectOpera_aroundBody2 with its two fragment entries and the join point, then returns null.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommitCommentFragment$AjcClosure3 extends AroundClosure {
  public CommitCommentFragment$AjcClosure3(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.collectOpera_aroundBody2((CommitCommentFragment) state[0], (CommitCommentFragment) state[1], (JoinPoint) state[2]);
    return null;
  }
}
