package com.bytedance.sdk.component.adexpress.dynamic.model;

/** A template element's interaction settings: which click area it reports and how. */
public class InteractionItem {
    private String clickAreaType;
    private String reportType;

    public InteractionItem(String clickAreaType, String reportType) {
        this.clickAreaType = clickAreaType;
        this.reportType = reportType;
    }

    public String getClickAreaType() {
        return clickAreaType;
    }

    public String getReportType() {
        return reportType;
    }
}
