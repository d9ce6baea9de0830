package com.ralnevan.insight.runtime;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The main thread's CPU time that BlockMonitor.createRecord subtracts from
 * SystemClock.currentThreadTimeMillis: read directly, as the monitor's main thread id is
 * Robolectric's, not the system's.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadCpuStatsTest {
    @Test
    public void givesTheThreadsCpuTimeInMilliseconds() throws Exception {
        // this thread's system id ("/proc/thread-self" links to "PID/task/TID")
        String link = Files.readSymbolicLink(Paths.get("/proc/thread-self")).toString();
        int tid = Integer.parseInt(link.substring(link.lastIndexOf('/') + 1));
        long end = System.nanoTime() + 600_000_000L;
        double sink = 0;
        while (System.nanoTime() < end) {
            sink += Math.sqrt(sink + 1);
        }
        long cpuMs = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() / 1_000_000L;
        long read = ThreadCpuStats.getCpuTime(tid);
        assertTrue("read " + read + " ms, thread used " + cpuMs + " ms (" + sink + ")",
                Math.abs(read - cpuMs) < 100);
    }
}
