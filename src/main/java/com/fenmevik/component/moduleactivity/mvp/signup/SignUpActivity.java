/*
 * Collects a phone number and real name to sign up for one activity, whose id comes from the
 * route, and sends them through the presenter. The submit button stays grey and unclickable while
 * either trimmed field is empty. A click checks the inputs in order and packs them into a map. The
 * presenter call is wrapped in a closure passed to LoginAspect, and the request is made only if
 * the aspect runs that closure. On success loadSignUp records points, notifies EventBus
 * subscribers and closes the screen.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonsdk.interceptor.LoginAspect;
import com.fenmevik.component.commonsdk.user.UserInfoContainer;
import com.fenmevik.component.commonsdk.utils.StringUtils;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.commonservice.point.PointBehavior;
import com.fenmevik.component.commonservice.point.PointService;
import com.fenmevik.component.moduleactivity.R;
import com.fenmevik.component.moduleactivity.R2;
import com.fenmevik.component.moduleactivity.mvp.signup.di.DaggerSignUpActivityComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.simple.eventbus.EventBus;

@Route(path = "/activity/activity_sign_up", name = "报名页面")
public class SignUpActivity extends BaseActivity<SignUpActivityPresenter> implements SignUpActivityContract.View, TextWatcher {
    @BindView(R2.id.et_phone)
    AppCompatEditText mPhone;
    @BindView(R2.id.et_realName)
    AppCompatEditText mRealName;
    @BindView(R2.id.tv_sign_up)
    TextView mSignUp;

    /**
     * Filled by ARouter.inject from the route's "id" extra. It is sent as event_id and also passed
     * to points tracking.
     */
    @Autowired(name = "id")
    String activityId;
    /**
     * ARouter looks this provider up by its path. It can stay null, which is why loadSignUp checks
     * it before use.
     */
    @Autowired(name = "/mine/PointServiceSetting")
    PointService pointService;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the @Autowired fields before the Dagger component injects the presenter.
        ARouter.getInstance().inject(this);

        DaggerSignUpActivityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_activity_sign_up;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        // The listeners are added before the phone is prefilled, so the setText below fires
        // onTextChanged and the button state reflects the filled number.
        mPhone.addTextChangedListener(this);
        mRealName.addTextChangedListener(this);

        // A logged-in user's stored mobile is shown and locked. Otherwise the field stays editable
        // and empty.
        if(UserInfoContainer.isIsLogin()){
            mPhone.setEnabled(false);
            // Appending an empty string turns the mobile value into text, whatever its type.
            mPhone.setText(UserInfoContainer.getUser().getMobile() + "");
        }else{
            mPhone.setEnabled(true);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @OnClick({R2.id.tv_sign_up})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sign_up) {
            //报名的处理逻辑
            String mobile = mPhone.getText().toString().trim();
            String name = mRealName.getText().toString().trim();
            // The checks run in this order: empty phone, length not 11, empty name. The first
            // failure shows a toast and returns without calling the presenter.
            if (StringUtils.isEmpty(mobile)) {
                ToastUtils.showShort("手机号不能为空");
                return;
            }

            // Only the trimmed length is checked. For example, a 10-character input such as
            // "1380013800" is rejected.
            if (mobile.length() != 11) {
                ToastUtils.showShort("手机号长度为11位");
                return;
            }

            if (StringUtils.isEmpty(name)) {
                ToastUtils.showShort("用户名不能为空");
                return;
            }

            // These three keys are exactly what presenter.signUp receives.
            Map<String, Object> map = new HashMap<>();
            map.put("event_id", activityId);
            map.put("mobile", mobile);
            map.put("user_name", name);

            // The presenter call runs through the login check of LoginAspect
            SignUpActivityPresenter presenter = mPresenter;
            // Describes the call presenter.signUp(map) with this activity as caller, using the
            // static part built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(signUpJoinPoint, this, presenter, map);
            // SignUpClosure.run reads this array by index, so the order this, presenter, map,
            // joinPoint must match its casts.
            Object[] state = {this, presenter, map, joinPoint};
            try {
                // If beforePlay never proceeds the closure, signUp is not called for this click.
                LoginAspect.aspectOf().beforePlay(new SignUpClosure(state).linkClosureAndJoinPoint(4112));
            } catch (Throwable e) {
                // Rethrows whatever the aspect throws, checked exceptions included, without
                // wrapping it.
                throw sneakyThrow(e);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Makes the real sign-up request. It is reached only through SignUpClosure.run.
     */
    static final void signUpBody(SignUpActivity _this, SignUpActivityPresenter presenter, Map<String,Object> map, JoinPoint joinPoint) {
        presenter.signUp(map);
    }

    /**
     * Built once in the static initializer, so it is set before any click can use it.
     */
    private static JoinPoint.StaticPart signUpJoinPoint;
    static {
        initJoinPoints();
    }
    static void initJoinPoints() {
        Factory factory = new Factory("SignUpActivity.java", SignUpActivity.class);
        // Records the call as a method-call on SignUpActivityPresenter.signUp(Map) that returns
        // void.
        signUpJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "signUp", "com.fenmevik.component.moduleactivity.mvp.signup.SignUpActivityPresenter", "java.util.Map", "map", "", "void"), 98);
    }

    // Closure handed to the aspect; proceeds with the actual sign-up call
    static class SignUpClosure extends AroundClosure {
        SignUpClosure(Object[] state) {
            super(state);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Unpacks the state by position. The run arguments are not read, and null is returned
            // because signUp is void.
            signUpBody((SignUpActivity) state[0], (SignUpActivityPresenter) state[1], (Map<String, Object>) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reached after a successful response (see SignUpCallback). It shows the toast, tracks points,
     * broadcasts, then finishes, in that order.
     */
    @Override
    public void loadSignUp() {
        ToastUtils.showShort("报名成功");

        if(pointService != null) {
            pointService.track(PointBehavior.JoinActivity, activityId);
        }

        // Subscribers registered for this tag are notified. The posted object carries no data.
        EventBus.getDefault().post(new Object(), "tv/activity_detail_and_list_do_something");
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in either field. Both trimmed texts non-empty gives the
        // coloured, clickable button; anything else gives grey and unclickable. For example, a
        // name of only spaces keeps it disabled.
        if (mRealName.getText().toString().trim().length() > 0 && mPhone.getText().toString().trim().length() > 0) {
            mSignUp.setBackgroundResource(R.drawable.public_corner30_globalcolor_yuanjiao);
            mSignUp.setClickable(true);
        } else {
            mSignUp.setBackgroundResource(R.drawable.public_corner30_gray_yuanjiao);
            mSignUp.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
