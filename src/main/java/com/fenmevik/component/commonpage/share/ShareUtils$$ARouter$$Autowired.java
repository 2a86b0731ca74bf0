/*
 * Injects the two service fields of ShareUtils by ARouter route: the dispatch service at
 * /common_page/service/dispatch_page and the point service at /mine/PointServiceSetting.
 */
package com.fenmevik.component.commonpage.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;
import com.fenmevik.component.commonservice.point.PointService;

public class ShareUtils$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareUtils substitute = (ShareUtils)target;
    // This path is the one DispatchCommonPageServiceImpl registers, so the route resolves to that
    // class.
    substitute.dispatchNewsDetailService = (DispatchCommonPageService) ARouter.getInstance().build("/common_page/service/dispatch_page").navigation();
    substitute.pointService = (PointService) ARouter.getInstance().build("/mine/PointServiceSetting").navigation();
  }
}
