/*
 * Base fragment that inflates its layout and defers loading its data. Three lifecycle hooks call
 * tryLoad, and lazyLoadData runs once, after the activity is created, while the user-visible hint
 * is true and the fragment is not hidden.
 */
package com.fenmevik.component.commonres.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

/** Inflates getLayoutId() and calls lazyLoadData() once, the first time the fragment is visible after initData. */
public abstract class BaseLazyLoadFragment<P extends IPresenter> extends BaseFragment<P> {
    /**
     * Set once the activity is created, since setUserVisibleHint can fire before the fragment has
     * views.
     */
    private boolean mDataReady;
    /**
     * Never reset, so each instance loads at most once.
     */
    private boolean mLoaded;

    protected abstract int getLayoutId();

    public abstract void lazyLoadData();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDataReady = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLoad();
    }

    private void tryLoad() {
        if (mDataReady && !mLoaded && getUserVisibleHint() && !isHidden()) {
            // Set before the call, so a tryLoad reached from inside lazyLoadData cannot load a
            // second time.
            mLoaded = true;
            lazyLoadData();
        }
    }
}
