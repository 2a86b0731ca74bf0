// Stand-in for MVPArms (not served): the app-wide Dagger component that the screens' components depend on.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.di.module.ClientModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Singleton
@Component(modules = ClientModule.class)
public interface AppComponent {
    Application application();

    AppManager appManager();

    RxErrorHandler rxErrorHandler();

    IRepositoryManager repositoryManager();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        /**
         * The base URL is bound directly here, whereas MVPArms's builder takes a
         * GlobalConfigModule that carries it.
         */
        @BindsInstance
        Builder baseUrl(@Named("baseUrl") String baseUrl);

        AppComponent build();
    }
}
