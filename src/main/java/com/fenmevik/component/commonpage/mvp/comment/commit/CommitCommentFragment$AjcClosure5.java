/*
 * AspectJ around closure: run unpacks its state array into the fragment, the CollectPresenter, the
 * item id (unboxed by Conversions.intValue) and the join point, and passes them to
 * deleteFavorite_aroundBody4; it returns null.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import com.fenmevik.component.commonpage.mvp.collection.CollectPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CommitCommentFragment$AjcClosure5 extends AroundClosure {
  public CommitCommentFragment$AjcClosure5(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[])this.state;
    CommitCommentFragment.deleteFavorite_aroundBody4((CommitCommentFragment) state[0], (CollectPresenter) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
