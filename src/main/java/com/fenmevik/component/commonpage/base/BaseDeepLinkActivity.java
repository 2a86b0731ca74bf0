package com.fenmevik.component.commonpage.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

import java.util.HashMap;
import java.util.Map;

/** A screen that can be opened by a deep link: the link's query parameters are handed to managerParams. */
public abstract class BaseDeepLinkActivity<P extends IPresenter> extends BaseActivity<P> {

    protected abstract void managerParams(Map<String, String> params);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        if (uri != null && uri.isHierarchical()) {
            Map<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            managerParams(params);
        }
    }
}
