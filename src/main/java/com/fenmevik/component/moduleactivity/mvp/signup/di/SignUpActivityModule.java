/*
 * Tells Dagger to supply SignUpActivityModel wherever the sign-up contract's Model is requested.
 */
package com.fenmevik.component.moduleactivity.mvp.signup.di;

import com.fenmevik.component.moduleactivity.mvp.signup.SignUpActivityContract;
import com.fenmevik.component.moduleactivity.mvp.signup.SignUpActivityModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SignUpActivityModule {
    @Binds
    abstract SignUpActivityContract.Model bindModel(SignUpActivityModel model);
}
