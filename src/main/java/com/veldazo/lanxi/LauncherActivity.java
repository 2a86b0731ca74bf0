/*
 * Hosts the news home fragment, resolved through ARouter, in the content frame. Back presses go to
 * that fragment first and reach the activity's own handling only when it does not take them.
 */
package com.veldazo.lanxi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonres.base.fragment.FragmentBackHandler;

/** The launcher screen: shows the news home fragment and lets it handle Back first. */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object home = ARouter.getInstance().build("/news/news_navigation_fragment").navigation();
        // After recreation the fragment manager brings back the earlier fragment, so adding only
        // on a fresh start avoids a second copy. A result that is not a Fragment is ignored.
        if (savedInstanceState == null && home instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) home).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment home = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(home instanceof FragmentBackHandler && ((FragmentBackHandler) home).onBackPressed())) {
            super.onBackPressed();
        }
    }
}
