package com.brinevik.mobile.ytui.widget.operatedialog;

/**
 * A choice a page offers: its label and the page function it calls.
 */
public class WebOperatorVo {

    private final String name;
    private final String func;

    public WebOperatorVo(String name, String func) {
        this.name = name;
        this.func = func;
    }

    public String getFunc() {
        return func;
    }

    @Override
    public String toString() {
        return name;
    }
}
