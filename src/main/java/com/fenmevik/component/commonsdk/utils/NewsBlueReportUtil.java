package com.fenmevik.component.commonsdk.utils;

import com.chinablue.report.ReportActionEntity;
import com.chinablue.report.ReportAgent;

/** Hands news behaviour (view, repost, comment) to the chinablue reporter. */
public final class NewsBlueReportUtil {
    private NewsBlueReportUtil() {
    }

    public static void pushAction(ReportActionEntity entity) {
        ReportAgent.pushAction(entity);
    }
}
