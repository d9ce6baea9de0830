package com.vivo.mobilead.model;

/**
 * Codes that the web ad views hand to their callbacks and reports.
 */
public class Constants {
    public static class ClickSource {
        public static final int DEFAULT = 0;
    }

    public static class ReportType {
        public static final int CLICK = 2;
    }

    public static class JumpType {
        public static final int FORUM = 3;
    }
}
