/*
 * Butter Knife binding for CommonWebViewFragment. The constructor finds the web view and toolbar
 * views in the inflated layout and stores them on the fragment. It also wires the menu, close and
 * back views to onViewClicked through debounced listeners. unbind clears those fields and
 * listeners, and it may run only once.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.commonpage.R;

public class CommonWebViewFragment_ViewBinding implements Unbinder {
  private CommonWebViewFragment target;

  private View viewPublicToolbarMenu;

  private View viewPublicToolbarClose;

  private View viewPublicToolbarBack;

  @UiThread
  public CommonWebViewFragment_ViewBinding(final CommonWebViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyX5WebView.class);
    target.publicToolbarTitle = Utils.findRequiredViewAsType(source, R.id.public_toolbar_title, "field 'publicToolbarTitle'", TextView.class);
    // The menu view is both stored and clickable, so it is found once as a plain View and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.public_toolbar_menu, "field 'publicToolbarMenu' and method 'onViewClicked'");
    target.publicToolbarMenu = Utils.castView(view, R.id.public_toolbar_menu, "field 'publicToolbarMenu'", RelativeLayout.class);
    viewPublicToolbarMenu = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, 2131493221, "field 'menu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131493216, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.public_toolbar_close, "field 'publicToolbarClose' and method 'onViewClicked'");
    target.publicToolbarClose = Utils.castView(view, R.id.public_toolbar_close, "field 'publicToolbarClose'", RelativeLayout.class);
    viewPublicToolbarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field on the fragment; only the view is kept here so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.public_toolbar_back, "method 'onViewClicked'");
    viewPublicToolbarBack = view;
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
    CommonWebViewFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.publicToolbarTitle = null;
    target.publicToolbarMenu = null;
    target.menu = null;
    target.toolbar = null;
    target.publicToolbarClose = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewPublicToolbarMenu.setOnClickListener(null);
    viewPublicToolbarMenu = null;
    viewPublicToolbarClose.setOnClickListener(null);
    viewPublicToolbarClose = null;
    viewPublicToolbarBack.setOnClickListener(null);
    viewPublicToolbarBack = null;
  }
}
