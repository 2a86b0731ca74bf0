package com.fenmevik.component.commonservice.mine;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The mine module's service (automatic login). */
public interface MineService extends IProvider {
}
