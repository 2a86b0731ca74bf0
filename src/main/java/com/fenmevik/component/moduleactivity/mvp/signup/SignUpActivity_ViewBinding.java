/*
 * Binds SignUpActivity's phone field, real-name field and sign-up button from a view tree, and
 * sends the button's clicks to target.onClick through a debouncing listener. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevik.component.moduleactivity.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131493570;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no explicit source it binds against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", AppCompatEditText.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'mRealName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'mSignUp' and method 'onClick'");
    target.mSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'mSignUp'", TextView.class);
    view2131493570 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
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
    SignUpActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mRealName = null;
    target.mSignUp = null;

    // Removing the listener releases its reference to the activity.
    view2131493570.setOnClickListener(null);
    view2131493570 = null;
  }
}
