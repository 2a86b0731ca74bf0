// Stand-in for the chinablue behaviour report SDK (not served): records the actions it is given, in order.
package com.chinablue.report;

import java.util.ArrayList;
import java.util.List;

public final class ReportAgent {
    private static final List<ReportActionEntity> ACTIONS = new ArrayList<>();

    private ReportAgent() {
    }

    public static synchronized void pushAction(ReportActionEntity entity) {
        ACTIONS.add(entity);
    }

    public static synchronized List<ReportActionEntity> getActions() {
        return new ArrayList<>(ACTIONS);
    }
}
