// Stand-in for RxErrorHandler (not served): the app-wide place where request errors end up.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RxErrorHandler {
    @Inject
    public RxErrorHandler() {
    }

    public void handleError(Throwable t) {
        Log.w("RxErrorHandler", t);
    }
}
