package com.fenmevik.component.newstwo.mvp.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The news report page of the report / sign-up tabs (an empty page: its form is not part of the app yet). */
@Route(path = "/report/report_submit_fragment")
public class ReportSubmitFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
