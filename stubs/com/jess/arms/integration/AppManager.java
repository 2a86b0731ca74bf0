// Stand-in for MVPArms (not served): the app-wide manager; the callers only hold it.
package com.jess.arms.integration;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppManager {
    @Inject
    public AppManager() {
    }
}
