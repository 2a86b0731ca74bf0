/*
 * Loads and updates the news navigation for the fragment view. Each request runs the model call on
 * the io scheduler, delivers on the main thread, is bound to the view's lifecycle, and reports
 * failures through the injected RxErrorHandler. requestNavigationData refills the injected channel
 * lists from the first menu entry, gives the selected list to the adapter, and tells the view to
 * refresh its tabs and hide loading. sort posts the new order and removals; when the server
 * accepts them, it reloads the navigation. advertTop reports only the second entry's image URL.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.fenmevik.component.commonres.base.entity.BaseEntity;
import com.fenmevik.component.commonsdk.utils.StringUtils;
import com.fenmevik.component.commonsdk.utils.ToastUtils;
import com.fenmevik.component.newstwo.app.HttpParams;
import com.fenmevik.component.newstwo.mvp.navigation.entity.AdvertTopBean;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class NewsNavigationPresenter
     extends BasePresenter<NewsNavigationContract.Model, NewsNavigationContract.View> {
  @Inject RxErrorHandler mErrorHandler;
  @Inject Application mApplication;
  @Inject AppManager mAppManager;

  @Inject NewsNavigationAdapter mAdapter;
  /**
   * Refilled in place with clear and addAll, so anyone holding this same list instance sees the
   * new channels.
   */
  @Inject List<MenuEntity.SubBean> mselectData;
  @Inject List<MenuEntity.OtherBean> mUnselectData;

  @Inject List<Fragment> fragments;

  @Inject
  public NewsNavigationPresenter(
      NewsNavigationContract.Model model, NewsNavigationContract.View rootView) {
    super(model, rootView);
  }

  public void requestNavigationData() {
    // The relative path is resolved through HttpParams.getVerifyPath with the view's context
    // before the request.
    String sortUrl =
        HttpParams.getVerifyPath(mRootView.getViewActivity(), "publish/clt/resource/portal/v1/navigation.jsp");
    mModel
        .getNewsNavigation(sortUrl)
        .subscribeOn(Schedulers.io())
        .retryWhen(
            new RetryWithDelay(
                2, 1)) // 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
        .doOnSubscribe(
            disposable -> {
            })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {
            })
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(
            new ErrorHandleSubscriber<BaseEntity<List<MenuEntity>>>(mErrorHandler) {

              @Override
              public void onNext(BaseEntity<List<MenuEntity>> bean) {
                // If the data is null or empty, the method returns before hideLoading, so the
                // loading view stays up.
                if (null == bean.getData() || bean.getData().size() == 0) {
                  return;
                }

                // Only the first menu entry is used: its sub list becomes the tabs and its other
                // list the hidden channels. For example, 6 sub and 3 other entries give 6 tabs.
                List<MenuEntity.SubBean> selectDatas = bean.getData().get(0).getSub();
                if (mselectData == null) {
                  return;
                }
                mselectData.clear();
                mUnselectData.clear();
                mselectData.addAll(selectDatas);
                mUnselectData.addAll(bean.getData().get(0).getOther());
                // The lists and the adapter are updated before refreshTabLayout, because that
                // method reads the channel list to choose the page.
                mAdapter.setData(mselectData);
                mAdapter.notifyDataSetChanged();

                mRootView.refreshTabLayout();
                mRootView.hideLoading();
              }

              @Override
              public void onError(Throwable t) {
                // super passes the error to the error handler, then showError displays the loading
                // layout's error state, whose retry reruns the fragment's requests.
                super.onError(t);
                mRootView.showError();
              }
            });
  }

  /**
   * 排序
   *
   * @param updateList
   * @param delList
   */
  public void sort(String updateList, String delList) {
    // Sends the JSON update and delete lists together with the fixed value "2".
    mModel
        .sort(updateList, "2", delList)
        .subscribeOn(Schedulers.io())
        .retryWhen(
            new RetryWithDelay(
                2, 1)) // 遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
        .doOnSubscribe(
            disposable -> {
            })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {
            })
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(
            new ErrorHandleSubscriber<BaseEntity>(mErrorHandler) {

              @Override
              public void onNext(BaseEntity bean) {
                // On success it reloads the navigation, which ends in refreshTabLayout using the
                // event the fragment stored. Otherwise it shows the server's message in a short
                // toast.
                if (bean.isSuccess()) {
                  requestNavigationData();
                } else {
                  ToastUtils.showShort(bean.getMsg());
                }
              }

              @Override
              public void onError(Throwable t) {
                super.onError(t);
                mRootView.showError();
              }
            });
  }

  /** 获取广告图 */
  public void advertTop() {
    mModel
        .advertTop()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(
            disposable -> {
            })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(
            () -> {
            })
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(
            new ErrorHandleSubscriber<BaseEntity<List<AdvertTopBean>>>(mErrorHandler) {

              @Override
              public void onNext(BaseEntity<List<AdvertTopBean>> baseBean) {
                if (null == baseBean || !baseBean.isSuccess()) {
                  return;
                }

                List<AdvertTopBean> beans = baseBean.getData();
                // The second entry's image is used only if the response succeeded, the list has at
                // least two entries and the URL is not empty; a single-entry list changes nothing.
                if ((null != beans) && (beans.size() > 1)) {
                  AdvertTopBean advTopBean = beans.get(1);
                  if (StringUtils.isNotEmpty(advTopBean.getImageurl())) {
                    mRootView.advertTopSuccess(advTopBean.getImageurl());
                  }
                }
              }

              @Override
              public void onError(Throwable t) {
              }
            });
  }

  @Override
  public void onDestroy() {
    // Drops references after the base cleanup so the presenter no longer holds the adapter, error
    // handler, app manager or application.
    super.onDestroy();
    this.mAdapter = null;
    this.mErrorHandler = null;
    this.mAppManager = null;
    this.mApplication = null;
  }
}
