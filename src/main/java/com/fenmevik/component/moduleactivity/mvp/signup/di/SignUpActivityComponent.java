/*
 * An activity-scoped Dagger component for the sign-up screen. Its builder takes the view instance
 * and the app component, and inject fills SignUpActivity's fields with objects wired by
 * SignUpActivityModule.
 */
package com.fenmevik.component.moduleactivity.mvp.signup.di;

import com.fenmevik.component.moduleactivity.mvp.signup.SignUpActivity;
import com.fenmevik.component.moduleactivity.mvp.signup.SignUpActivityContract;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SignUpActivityModule.class, dependencies = AppComponent.class)
public interface SignUpActivityComponent {
    void inject(SignUpActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binding the view as an instance lets the presenter's constructor receive it.
         */
        @BindsInstance
        Builder view(SignUpActivityContract.View view);

        Builder appComponent(AppComponent appComponent);

        SignUpActivityComponent build();
    }
}
