/*
 * Routing service that other modules reach at /common_page/service/dispatch_page. It opens the web
 * page route with an article's link data and the complaint route with an id. Sharing is handed to
 * a new ShareUtils.
 */
package com.fenmevik.component.commonpage.service;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonpage.share.ShareUtils;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.commonservice.point.PointBehavior;

/** The common pages for other modules: a link opens the web page screen, a share opens the share menu. */
@Route(path = "/common_page/service/dispatch_page")
public class DispatchCommonPageServiceImpl implements DispatchCommonPageService {
    /**
     * No setup is needed, so ARouter's init callback is left empty.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void startLinkActivity(int id, String url, String title, String content, String source) {
        // The int id travels as a string extra, so 42 arrives as "42" and a receiver must read it
        // with getString.
        ARouter.getInstance().build("/common_page/common_page_webview_activity").withString("url", url)
                .withString("title", title).withString("content", content).withString("id", String.valueOf(id))
                .withString("source", source).navigation();
    }

    @Override
    public void startComplainActivity(String id) {
        ARouter.getInstance().build("/common_page/complain_activity").withString("id", id).navigation();
    }

    @Override
    public void doShare(PointBehavior pointBehavior, String id, Context context, FragmentManager fragmentManager, String url,
                        String content, String shareId, String cover, String title) {
        // A ShareUtils is built on each call for the given context and fragment manager, so no
        // share state carries over between calls.
        new ShareUtils(context, fragmentManager).doShare(pointBehavior, id, url, content, shareId, cover, title);
    }
}
