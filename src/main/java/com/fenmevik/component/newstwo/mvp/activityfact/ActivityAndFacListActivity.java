/*
 * Fills the activity's content area with whatever the router returns for the activity-and-fact
 * fragment route.
 */
package com.fenmevik.component.newstwo.mvp.activityfact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/** The activities page that the home's report button opens: shows the activity list fragment by its route. */
@Route(path = "/news/news_activity_and_factlist_activity")
public class ActivityAndFacListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navigation returns Object, so a route that is missing or resolves to something other
        // than a Fragment leaves the page blank.
        Object page = ARouter.getInstance().build("/news/news_activity_and_factlist_fragment").navigation();
        // Adding only when there is no saved state avoids a duplicate fragment after recreation,
        // since the fragment manager restores the earlier one.
        if (savedInstanceState == null && page instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) page).commit();
        }
    }
}
