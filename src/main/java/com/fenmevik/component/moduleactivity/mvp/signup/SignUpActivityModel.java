/*
 * Submits the activity sign-up form. signUp gets the Retrofit Service from the repository manager
 * and returns a Call that has not started, for the presenter to enqueue.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.jess.arms.integration.IRepositoryManager;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class SignUpActivityModel implements SignUpActivityContract.Model {
    /** The news server's activity sign-up: event_id, mobile and user_name as a form. */
    interface Service {
        /**
         * Each map entry becomes one url-encoded form field of the POST body.
         */
        @FormUrlEncoded
        @POST("publish/clt/resource/portal/v1/activity_sign_up.jsp")
        Call<BaseEntity> signUp(@FieldMap Map<String, Object> map);
    }

    private IRepositoryManager mRepositoryManager;

    @Inject
    public SignUpActivityModel(IRepositoryManager repositoryManager) {
        mRepositoryManager = repositoryManager;
    }

    @Override
    public Call<BaseEntity> signUp(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(Service.class).signUp(map);
    }

    @Override
    public void onDestroy() {
        // After the manager is dropped, a later signUp throws NullPointerException, so no call may
        // follow onDestroy.
        mRepositoryManager = null;
    }
}
