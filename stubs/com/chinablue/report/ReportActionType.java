// Stand-in for the chinablue behaviour report SDK (not served): the kinds of action reported.
package com.chinablue.report;

public enum ReportActionType {
    VIEW(1), REPOST(2), COMMENT(3);

    private final int value;

    ReportActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
