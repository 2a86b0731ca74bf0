package com.fenmevik.component.commonres.base.fragment;

/** A fragment that may consume the Back key before its activity does. */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
