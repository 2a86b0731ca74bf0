package com.fenmevik.component.moduleactivity.mvp.activitylist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The activity list page of the activities tabs (an empty page: its list is not part of the app yet). */
@Route(path = "/activity/activity_list_fragment")
public class ActivityListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
