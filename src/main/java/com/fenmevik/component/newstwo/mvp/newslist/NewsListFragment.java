/*
 * Builds a centred TextView in code instead of inflating a layout. It shows the channel name taken
 * from the fragment arguments.
 */
package com.fenmevik.component.newstwo.mvp.newslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

/** A channel's page of the news home: it names its channel (arguments "id", "name"). */
@Route(path = "/news/news_list_fragment")
public class NewsListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // A fragment created without arguments gets null text, so it shows nothing instead of
        // failing on getArguments.
        view.setText(getArguments() == null ? null : getArguments().getString("name"));
        return view;
    }
}
