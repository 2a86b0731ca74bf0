// Stand-in for MVPArms (not served): the view side of a screen's contract.
package com.jess.arms.mvp;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);
}
