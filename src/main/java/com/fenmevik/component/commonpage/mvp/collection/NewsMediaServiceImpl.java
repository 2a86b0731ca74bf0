/*
 * Provides the news service's like and share actions over a Retrofit API obtained from the app
 * component. init must run first: it stores the context weakly and creates the API proxy that
 * likeMediaAssets uses, and share reads the same context. likeMediaAssets sends a like toggle off
 * the main thread and reports the resulting state through a toast and an optional callback.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonsdk.http.Interceptor.BaseObserver;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.commonservice.news.NewsService;
import com.fenmevik.component.commonservice.news.OnNewsServiceCallBack;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Registered under this route path so other modules can obtain the service by path rather than by
 * class.
 */
@Route(path = "/common_page/service/media_assets_like", name = "自动服务")
public class NewsMediaServiceImpl implements NewsService {

    /**
     * Held weakly so this service does not keep the context alive; get() can return null once the
     * context is collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Null until init runs; likeMediaAssets dereferences it.
     */
    CollectDataService service;

    @Override
    public void init(Context context) {
        this.mContext = new WeakReference<Context>(context);
        service = ArmsUtils.obtainAppComponentFromContext(mContext.get()).repositoryManager().
                obtainRetrofitService(CollectDataService.class);
    }

    @Override
    public Fragment GetNewsListActivity(String menuId, String categoryId) {
        return null;
    }

    @Override
    public Fragment GetNewsListActivity(String menuId, String categoryId, String navType) {
        return null;
    }

    @Override
    public void likeMediaAssets(String id, OnNewsServiceCallBack callBack) {
        // The request runs on the IO scheduler and results arrive on the main thread, so toasts
        // and the callback run on the UI thread.
        service.likeMediaAssets(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity<MediaAssetsLikeBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<MediaAssetsLikeBean> mediaAssetsLikeBeanBaseEntity) {
                        // A response not marked successful is ignored, with no toast and no
                        // callback.
                        if (mediaAssetsLikeBeanBaseEntity.isSuccess()) {
                            // Type 1 means the item is now liked and the callback gets true. Any
                            // other type, such as 0, is treated as an unlike and the callback gets
                            // false.
                            if (mediaAssetsLikeBeanBaseEntity.getData().getType() == 1) {
                                ToastUtils.showShort("点赞成功");
                                if (callBack != null) {
                                    callBack.likeMediaAssets(true);
                                }
                            } else {
                                ToastUtils.showShort("取消点赞");
                                if (callBack != null) {
                                    callBack.likeMediaAssets(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failure only shows a toast; the callback is not invoked, so callers keep
                        // their previous state.
                        ToastUtils.showShort("点赞失败");
                    }
                });
    }

    @Override
    public void share(FragmentManager fragmentManager, String shareMediaId, String shareTitle, String shareRemark, String shareCoverUrl, String type, String action) {
        // Each call builds a new ShareUtils with the current context, the given fragment manager
        // and the app launcher icon.
        ShareUtils shareUtils = new ShareUtils(mContext.get(), fragmentManager, R.mipmap.app_ic_launcher);
        shareUtils.doShare(shareTitle, shareRemark, shareCoverUrl, type, action);
    }
}
