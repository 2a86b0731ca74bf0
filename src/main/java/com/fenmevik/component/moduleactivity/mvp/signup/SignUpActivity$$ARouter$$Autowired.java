/*
 * Fills SignUpActivity's injected fields: the activity id from the launching intent's "id" extra,
 * and the point service from the router.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.point.PointService;

public class SignUpActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignUpActivity substitute = (SignUpActivity)target;
    // With no extras or no "id" key, the field keeps its current value, so a default set before
    // injection survives.
    substitute.activityId = substitute.getIntent().getExtras() == null ? substitute.activityId : substitute.getIntent().getExtras().getString("id", substitute.activityId);
    // Resolved by the mine module's point service route; the provider must implement PointService
    // for the cast to hold.
    substitute.pointService = (PointService) ARouter.getInstance().build("/mine/PointServiceSetting").navigation();
  }
}
