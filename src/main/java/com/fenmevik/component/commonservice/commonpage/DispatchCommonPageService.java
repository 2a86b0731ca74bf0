package com.fenmevik.component.commonservice.commonpage;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenmevik.component.commonservice.point.PointBehavior;

/** Opens the common pages (web page, complaint) and the share dialog for other modules. */
public interface DispatchCommonPageService extends IProvider {
    void startLinkActivity(int id, String url, String title, String content, String source);

    void startComplainActivity(String id);

    void doShare(PointBehavior pointBehavior, String id, Context context, FragmentManager fragmentManager, String url,
                 String content, String shareId, String cover, String title);
}
