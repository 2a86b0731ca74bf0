/*
 * Pairs the sign-up screen's view and model: the view exposes its activity and loadSignUp, and the
 * model submits the form as a Retrofit call.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import android.app.Activity;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import retrofit2.Call;

public interface SignUpActivityContract {
    interface View extends IView {
        Activity getActivity();

        void loadSignUp();
    }

    interface Model extends IModel {
        Call<BaseEntity> signUp(Map<String, Object> map);
    }
}
