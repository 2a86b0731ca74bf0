/*
 * Fills seven string fields of a CommonWebViewActivity from its launching intent's extras: url,
 * content, type, title, id, source and userAgent.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonWebViewActivity; any other object throws ClassCastException here.
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // With no extras at all, every field keeps its prior value. With extras present, a missing key
    // also keeps it.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // id is read with getString, so a caller that put it as an int extra leaves this field
    // unchanged, since Bundle returns the default for a wrong type.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.userAgent = substitute.getIntent().getExtras() == null ? substitute.userAgent : substitute.getIntent().getExtras().getString("userAgent", substitute.userAgent);
  }
}
