package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/** Times the steps of a template render and reports each with the time since the event began. */
public class Reporter {

    public static class Event {
        public final long startTime = System.currentTimeMillis();
        /** The dynamic layout level from the remote config. */
        public int level;
    }

    public static Event newEvent() {
        return new Event();
    }

    public static void report(int id, Event event, ReportTarget target) {
        ReportManager.report(id, target, (int) (System.currentTimeMillis() - event.startTime), event.level, null);
    }
}
