/*
 * Binds NewsNavigationFragment's views and click handling. The constructor finds each required
 * view in the inflated source, assigns it to the fragment's field, and routes clicks on six views
 * to onClick through debouncing listeners. unbind reverses this by nulling the fragment's view
 * fields and detaching those listeners.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.commonres.loadinglayout.LoadingLayout;
import com.fenmevik.component.newstwo.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  private NewsNavigationFragment target;

  /**
   * The six clicked views are kept only so that unbind can remove their listeners. For
   * iv_top_search, iv_tel and iv_report there is no fragment field, so these fields are the only
   * references to them here.
   */
  private View view2131493194;

  private View view2131493440;

  private View view2131493547;

  private View view2131493193;

  private View view2131493178;

  private View view2131493187;

  @UiThread
  public NewsNavigationFragment_ViewBinding(final NewsNavigationFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.base_loading_view, "field 'loadingLayout'", LoadingLayout.class);
    // These views are both a fragment field and a click target, so the view is found once and then
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.iv_weather_logo, "field 'ivWeatherLogo' and method 'onClick'");
    target.ivWeatherLogo = Utils.castView(view, R.id.iv_weather_logo, "field 'ivWeatherLogo'", ImageView.class);
    view2131493194 = view;
    // Every listener forwards to the same target.onClick, which chooses the action by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_add_tvId, "field 'tabAdd' and method 'onClick'");
    target.tabAdd = Utils.castView(view, R.id.tab_add_tvId, "field 'tabAdd'", TextView.class);
    view2131493440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weather_logo, "field 'tvWeatherLogo' and method 'onClick'");
    target.tvWeatherLogo = Utils.castView(view, R.id.tv_weather_logo, "field 'tvWeatherLogo'", TextView.class);
    view2131493547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guoqiImageView = Utils.findRequiredViewAsType(source, R.id.guoqiId, "field 'guoqiImageView'", ImageView.class);
    // Click-only views: they are registered for onClick but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_top_search, "method 'onClick'");
    view2131493193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onClick'");
    view2131493187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onClick'");
    view2131493178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    NewsNavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.rlSearch = null;
    target.loadingLayout = null;
    target.ivWeatherLogo = null;
    target.tabAdd = null;
    target.tvWeatherLogo = null;
    target.guoqiImageView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131493194.setOnClickListener(null);
    view2131493194 = null;
    view2131493440.setOnClickListener(null);
    view2131493440 = null;
    view2131493547.setOnClickListener(null);
    view2131493547 = null;
    view2131493193.setOnClickListener(null);
    view2131493193 = null;
    view2131493187.setOnClickListener(null);
    view2131493187 = null;
    view2131493178.setOnClickListener(null);
    view2131493178 = null;
  }
}
