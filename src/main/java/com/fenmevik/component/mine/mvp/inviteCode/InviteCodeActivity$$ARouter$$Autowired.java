/*
 * Injects InviteCodeActivity's dependencies through the router. inject looks up the serialization
 * service, then fills the activity's dispatchNewsDetailService field with the provider registered
 * at the common-page dispatch route; it must run before the activity uses that field.
 */
package com.fenmevik.component.mine.mvp.inviteCode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.commonpage.DispatchCommonPageService;

public class InviteCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteCodeActivity substitute = (InviteCodeActivity)target;
    // The route must resolve to a DispatchCommonPageService, or this cast throws.
    substitute.dispatchNewsDetailService = (DispatchCommonPageService) ARouter.getInstance().build("/common_page/service/dispatch_page").navigation();
  }
}
