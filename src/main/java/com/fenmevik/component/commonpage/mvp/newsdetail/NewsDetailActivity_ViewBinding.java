/*
 * Binds NewsDetailActivity's views and clicks by id, looking them up under a root view that is the
 * window's decor view by default. The constructor fills the web view, loading layout and
 * toolbar-menu fields. It also attaches debouncing click listeners to the toolbar menu and the
 * four share buttons, all of which call onViewClicked. unbind clears those fields and listeners,
 * and a second unbind throws.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.mvp.webview.MyX5WebView;
import com.fenmevik.component.commonres.loadinglayout.LoadingLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Non-null only while bound; unbind nulls it and later checks it to detect a repeated call.
   */
  private NewsDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View publicToolbarMenuView;
  private View shareWechatView;
  private View shareWechatMomentsView;
  private View shareQqView;
  private View shareSinaWeiboView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyX5WebView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    // The toolbar menu is both a bound field and a click target, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.public_toolbar_menu, "field 'publicToolbarMenu' and method 'onViewClicked'");
    target.publicToolbarMenu = Utils.castView(view, R.id.public_toolbar_menu, "field 'publicToolbarMenu'", RelativeLayout.class);
    publicToolbarMenuView = view;
    // The debouncing listener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share buttons get listeners only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onViewClicked'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_moments, "method 'onViewClicked'");
    shareWechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onViewClicked'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sinaweibo, "method 'onViewClicked'");
    shareSinaWeiboView = view;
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
    NewsDetailActivity target = this.target;
    // A second unbind fails here rather than touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, hideLoading's null check in the activity keeps it from failing.
    target.webView = null;
    target.loadingLayout = null;
    target.publicToolbarMenu = null;

    // Removing each listener stops the views from keeping the cleared target reachable.
    publicToolbarMenuView.setOnClickListener(null);
    publicToolbarMenuView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWechatMomentsView.setOnClickListener(null);
    shareWechatMomentsView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareSinaWeiboView.setOnClickListener(null);
    shareSinaWeiboView = null;
  }
}
