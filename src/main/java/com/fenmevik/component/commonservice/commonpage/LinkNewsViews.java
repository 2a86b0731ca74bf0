package com.fenmevik.component.commonservice.commonpage;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Counts the views of a linked news page (provider of the common pages). */
public interface LinkNewsViews extends IProvider {
}
