package com.brinevik.mobile.framework.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.framework.app.fragment.YTBaseFragment;

/**
 * Base activity: sets the content layout (when there is one), then initView and initData; hosts
 * fragments in the container R.id.bank_fragment_container and lets them take key presses first.
 */
public abstract class YTFragmentActivity extends FragmentActivity {

    protected abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentLayout() != 0) {
            setContentView(getContentLayout());
        }
        initView();
        initData();
    }

    /**
     * Puts the fragment into the container, optionally on the back stack and animated.
     */
    public void changeFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.replace(R.id.bank_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public int fragmentCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * No immersive status bar in this app.
     */
    public boolean isInitImmersionBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bank_fragment_container);
        if (fragment instanceof YTBaseFragment && ((YTBaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
