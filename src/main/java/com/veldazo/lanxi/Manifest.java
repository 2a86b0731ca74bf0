/*
 * Holds this app's custom permission names as compile-time string constants, nested in a
 * permission class so callers refer to them as Manifest.permission.NAME.
 */
package com.veldazo.lanxi;

public final class Manifest {
 
  public static final class permission {
    public static final String C2D_MESSAGE = "com.veldazo.lanxi.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.veldazo.lanxi.permission.JPUSH_MESSAGE";
    public static final String MESSAGE = "com.veldazo.lanxi.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.veldazo.lanxi.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.veldazo.lanxi.permission.PROCESS_PUSH_MSG";
    /**
     * Unlike the other values, this one puts the package name at the end rather than the start.
     */
    public static final String lanxi = "getui.permission.GetuiService.com.veldazo.lanxi";
  }
}
