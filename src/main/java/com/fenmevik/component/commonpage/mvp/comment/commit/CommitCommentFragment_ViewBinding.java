/*
 * Binds CommitCommentFragment's bar views from the inflated layout and sends clicks on all five of
 * them to onViewClicked; unbind reverses every field assignment and listener. The fragment's bound
 * fields are usable only between construction and unbind.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.commonpage.R;

public class CommitCommentFragment_ViewBinding implements Unbinder {
  private CommitCommentFragment target;

  /**
   * The clickable views are kept here, including go_edit_comment and do_share, which have no field
   * on the fragment, so that unbind can detach their listeners.
   */
  private View rlCommentView;

  private View doCollectView;

  private View backView;

  private View goEditCommentView;

  private View doShareView;

  @UiThread
  public CommitCommentFragment_ViewBinding(final CommitCommentFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the layout lacks the id and put the quoted description in
    // the message, so a missing view fails at bind time instead of leaving a null field.
    target.showComment = Utils.findRequiredViewAsType(source, R.id.show_comment, "field 'showComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'onViewClicked'");
    target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    rlCommentView = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_collect, "field 'doCollect' and method 'onViewClicked'");
    target.doCollect = Utils.castView(view, R.id.do_collect, "field 'doCollect'", ImageView.class);
    doCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backimgId, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.backimgId, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_edit_comment, "method 'onViewClicked'");
    goEditCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_share, "method 'onViewClicked'");
    doShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitCommentFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showComment = null;
    target.rl_comment = null;
    target.doCollect = null;
    target.backImageView = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // fragment reachable through their anonymous listeners.
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    doCollectView.setOnClickListener(null);
    doCollectView = null;
    backView.setOnClickListener(null);
    backView = null;
    goEditCommentView.setOnClickListener(null);
    goEditCommentView = null;
    doShareView.setOnClickListener(null);
    doShareView = null;
  }
}
