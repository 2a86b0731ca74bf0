/*
 * Fills a CommonWebViewFragment from its arguments bundle: seven strings, two flags and a menu
 * text. It then resolves the news-views and point services by their ARouter route paths.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.commonpage.LinkNewsViews;
import com.fenmevik.component.commonservice.point.PointService;

public class CommonWebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewFragment substitute = (CommonWebViewFragment)target;
    // Unlike the activity injectors, this reads getArguments() without a check, so the fragment
    // must carry an arguments bundle before inject runs.
    substitute.url = substitute.getArguments().getString("url", substitute.url);
    substitute.content = substitute.getArguments().getString("content", substitute.content);
    substitute.type = substitute.getArguments().getString("type", substitute.type);
    substitute.title = substitute.getArguments().getString("title", substitute.title);
    substitute.id = substitute.getArguments().getString("id", substitute.id);
    substitute.source = substitute.getArguments().getString("source", substitute.source);
    substitute.userAgent = substitute.getArguments().getString("userAgent", substitute.userAgent);
    substitute.statusInvisible = substitute.getArguments().getBoolean("statusInvisible", substitute.statusInvisible);
    // Here the keys differ from the field names: menuText comes from menu_text and unHide from
    // unhide.
    substitute.menuText = substitute.getArguments().getString("menu_text", substitute.menuText);
    substitute.unHide = substitute.getArguments().getBoolean("unhide", substitute.unHide);
    // Service fields are resolved by ARouter navigation to the route path and cast to their
    // interfaces.
    substitute.linkNewsViews = (LinkNewsViews) ARouter.getInstance().build("/common_page/service/news_views").navigation();
    substitute.pointService = (PointService) ARouter.getInstance().build("/mine/PointServiceSetting").navigation();
  }
}
