/*
 * Passes the sign-up form to the model and enqueues the resulting call. SignUpCallback gets this
 * presenter and reaches the view through mRootView.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

public class SignUpActivityPresenter extends BasePresenter<SignUpActivityContract.Model, SignUpActivityContract.View> {
    /** The view, for SignUpCallback: the inherited field is protected to another package. */
    final SignUpActivityContract.View mRootView;

    @Inject
    public SignUpActivityPresenter(SignUpActivityContract.Model model, SignUpActivityContract.View rootView) {
        super(model, rootView);
        mRootView = rootView;
    }

    public void signUp(Map<String, Object> map) {
        // enqueue runs the request asynchronously, and each signUp call sends a new request.
        mModel.signUp(map).enqueue(new SignUpCallback(this));
    }
}
