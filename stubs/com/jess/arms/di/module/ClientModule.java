// Stand-in for MVPArms (not served): Retrofit over OkHttp with Gson and RxJava2 for the app's base URL; Call
// callbacks come on the main thread, as Retrofit gives them on a device.
package com.jess.arms.di.module;

import android.os.Handler;
import android.os.Looper;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public abstract class ClientModule {
    @Singleton
    @Provides
    static Retrofit provideRetrofit(@Named("baseUrl") String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Binds
    abstract IRepositoryManager bindRepositoryManager(RepositoryManager repositoryManager);
}
