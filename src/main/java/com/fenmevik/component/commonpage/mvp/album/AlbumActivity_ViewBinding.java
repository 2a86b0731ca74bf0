/*
 * Wires an AlbumActivity's views to its fields and routes clicks on four of them to the activity,
 * then undoes both on unbind. The constructor looks up each view by resource id in the source
 * view, casts it and stores it in the activity. The four clickable views are also kept here so
 * unbind can detach their listeners. The one-argument constructor uses the window's decor view as
 * the source, so the content view must already be set. unbind may run only once; after it, the
 * activity's bound fields are null.
 */
package com.fenmevik.component.commonpage.mvp.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.commonpage.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private AlbumActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; the activity's
   * own fields are cleared separately.
   */
  private View sendAlbumCommentView;

  private View albumCommentView;

  private View albumFavorityView;

  private View albumShareView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // The decor view holds the whole window hierarchy, so every id resolves once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source,
    // so a layout missing any of these views stops construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'mViewPager'", ViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.gp_album, "field 'group'", Group.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.tv_pic_position, "field 'mPositionView'", AppCompatTextView.class);
    target.mAlbumContentView = Utils.findRequiredViewAsType(source, R.id.tv_album_content, "field 'mAlbumContentView'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be kept for listener removal
    // and cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_album_comment, "field 'mSendAlbumComment' and method 'onViewClicked'");
    target.mSendAlbumComment = Utils.castView(view, R.id.tv_album_comment, "field 'mSendAlbumComment'", AppCompatTextView.class);
    sendAlbumCommentView = view;
    // The debouncing listener drops rapid repeat clicks. All four views share onViewClicked, which
    // must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_comment, "field 'mAlbumComment' and method 'onViewClicked'");
    target.mAlbumComment = Utils.castView(view, R.id.iv_album_comment, "field 'mAlbumComment'", AppCompatImageView.class);
    albumCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_favority, "field 'mAlbumFavority' and method 'onViewClicked'");
    target.mAlbumFavority = Utils.castView(view, R.id.iv_album_favority, "field 'mAlbumFavority'", AppCompatImageView.class);
    albumFavorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_share, "field 'mAlbumShare' and method 'onViewClicked'");
    target.mAlbumShare = Utils.castView(view, R.id.iv_album_share, "field 'mAlbumShare'", AppCompatImageView.class);
    albumShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // Target is read and cleared before anything else, so a second call throws here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.group = null;
    target.mPositionView = null;
    target.mAlbumContentView = null;
    target.mSendAlbumComment = null;
    target.mAlbumComment = null;
    target.mAlbumFavority = null;
    target.mAlbumShare = null;
    target.mCommentNum = null;

    // The anonymous listeners hold the activity, so removing them stops the views from referencing
    // it.
    sendAlbumCommentView.setOnClickListener(null);
    sendAlbumCommentView = null;
    albumCommentView.setOnClickListener(null);
    albumCommentView = null;
    albumFavorityView.setOnClickListener(null);
    albumFavorityView = null;
    albumShareView.setOnClickListener(null);
    albumShareView = null;
  }
}
