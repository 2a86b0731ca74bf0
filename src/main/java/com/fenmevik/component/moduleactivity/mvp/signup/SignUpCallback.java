/*
 * Retrofit callback for the sign-up request: a successful HTTP status tells the presenter's view
 * to finish sign-up, and a network failure shows the error message as a toast.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonsdk.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SignUpCallback implements Callback<BaseEntity> {

    final SignUpActivityPresenter presenter;

    SignUpCallback(SignUpActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        if(response.isSuccessful()){
            // The view is updated only while it still returns an activity. A non-2xx status does
            // nothing here.
            if(presenter.mRootView.getActivity() != null) {
                presenter.mRootView.loadSignUp();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        ToastUtils.showShort(t.getMessage());
    }
}
