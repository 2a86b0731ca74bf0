// Stand-in for MVPArms (not served).
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
