/*
 * Binds the fragment's tab layout and pager to their views and forwards clicks on the report view
 * to onClick. unbind undoes all of it. A missing view, or one of the wrong type, fails during
 * construction through the Utils.findRequired calls.
 */
package com.fenmevik.component.newstwo.mvp.activityfact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.newstwo.R;

public class ActivityAndFacListFragment_ViewBinding implements Unbinder {
  private ActivityAndFacListFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view2131493060;

  @UiThread
  public ActivityAndFacListFragment_ViewBinding(ActivityAndFacListFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutId, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_fact_viewpagerId, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_interactive_baoliaoId, "method 'onClick'");
    view2131493060 = view;
    // The debouncing listener drops rapid repeat taps before calling target.onClick.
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
    ActivityAndFacListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131493060.setOnClickListener(null);
    view2131493060 = null;
  }
}
