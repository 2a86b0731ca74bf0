package com.fenmevik.component.commonres.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** Hands the Back key to a fragment's children: the visible ones that handle it (last added first), else pops its back stack. */
public final class BackHandlerHelper {
    private BackHandlerHelper() {
    }

    public static boolean handleBackPress(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        List<Fragment> children = fm.getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child instanceof FragmentBackHandler && child.isVisible() && child.getUserVisibleHint()
                    && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
