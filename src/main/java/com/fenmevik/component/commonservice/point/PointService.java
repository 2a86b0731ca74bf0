package com.fenmevik.component.commonservice.point;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Counts points for a user action on an item (provider of the mine module). */
public interface PointService extends IProvider {
    void track(PointBehavior behavior, String id);
}
