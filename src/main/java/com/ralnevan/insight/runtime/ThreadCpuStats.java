package com.ralnevan.insight.runtime;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU time of one thread of this process, in milliseconds as SystemClock.currentThreadTimeMillis
 * counts it (the stall records subtract one from the other), from /proc (user plus system time,
 * which /proc counts in clock ticks of 1/100 s, the kernel's USER_HZ).
 */
public final class ThreadCpuStats {
    private ThreadCpuStats() {
    }

    public static long getCpuTime(int tid) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/self/task/" + tid + "/stat"));
        try {
            String line = reader.readLine();
            // the fields after the command name, which is in parentheses
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * 10L;
        } finally {
            reader.close();
        }
    }
}
