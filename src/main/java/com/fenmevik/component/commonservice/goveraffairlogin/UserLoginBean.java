package com.fenmevik.component.commonservice.goveraffairlogin;

/** A login handed over by a government-affairs page. */
public class UserLoginBean {
}
