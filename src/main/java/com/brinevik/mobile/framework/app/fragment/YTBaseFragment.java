/*
 * Base of the app's fragments: it inflates the subclass's layout, keeps the root view for lookups
 * and, once the view exists, calls initView, initAction and initData in that order, so actions can
 * use the views found and data can fill them.
 */
package com.brinevik.mobile.framework.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brinevik.mobile.framework.app.activity.YTFragmentActivity;

/**
 * Base fragment: inflates getContentLayout(), then runs initView, initAction and initData.
 */
public abstract class YTBaseFragment extends Fragment {

    protected YTFragmentActivity activity;
    private View rootView;
    private long lastClickTime;

    public abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void initAction();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a YTFragmentActivity; any other host throws
        // ClassCastException on attach.
        activity = (YTFragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initAction();
        initData();
    }

    protected View findViewById(int id) {
        // rootView is set in onCreateView, so this works only from onViewCreated on; any earlier
        // call throws NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * True when the last call was less than 500 ms ago.
     */
    protected boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Every call updates lastClickTime. With calls 300 ms apart, the second returns true; a
        // third call 600 ms later returns false.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * The host activity's key presses; true takes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
