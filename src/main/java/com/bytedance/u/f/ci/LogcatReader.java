/*
 * Runs an external command and collects its text output into a list. The command is built from two
 * decoded strings plus the line count and a level argument. One reader thread drains stdout and
 * another drains stderr, both into one shared thread-safe list, so the two streams interleave in
 * arrival order. A watchdog thread destroys the process after 3000 ms. The caller waits up to that
 * long, then destroys the process and joins both readers before returning. Each reader stops after
 * about 32 KB of its own stream, so the list holds at most about 64 KB in all.
 */
package com.bytedance.u.f.ci;

import android.os.Build;

import com.bytedance.device.IoUtils;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogcatReader {
    /**
     * maxLines is passed as a string argument to the command; level goes through getLogLevelArg,
     * and an out-of-range level gets its fallback argument.
     */
    public static List<String> readLogcat(int maxLines, int level) {
        // Both reader threads append at the same time, which is why a copy-on-write list is used.
        final CopyOnWriteArrayList<String> result = new CopyOnWriteArrayList<>();
        String[] command = {
            decrypt_string.decrypt(
                new int[] { 28350, 210, 209, 217, 221, 223, 202 }),
            decrypt_string.decrypt(
                new int[] { 43410, 191, 230 }),
            String.valueOf(maxLines),
            getLogLevelArg(level)
        };

        java.lang.Process process = null;
        StreamReaderThread outputReader = null;
        StreamReaderThread errorReader = null;
        try {
            // If exec throws, the catch below logs it and an empty list is returned.
            process = Runtime.getRuntime().exec(command);

            outputReader = new StreamReaderThread(
                    process.getInputStream(), result);
            outputReader.start();

            errorReader = new StreamReaderThread(
                    process.getErrorStream(), result);
            errorReader.start();

            // The watchdog is not joined, so it keeps sleeping after this method returns and then
            // calls destroy again.
            new ProcessTimeoutThread(process, 3000L).start();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later the wait is capped at 3000 ms. Older versions block until
                // the process exits or the watchdog destroys it, which ends the wait.
                process.waitFor(3000L, TimeUnit.MILLISECONDS);
            } else {
                process.waitFor();
            }
        } catch (Throwable t) {
            // Errors are only printed, and whatever lines were already collected are still
            // returned.
            t.printStackTrace();
        } finally {
            // The process is destroyed on every path. The reader threads are then joined, so the
            // returned list no longer grows afterwards.
            if (process != null) {
                process.destroy();
            }
            joinQuietly(outputReader);
            joinQuietly(errorReader);
        }

        return result;
    }

    /**
     * Skips null readers, for the case where exec or thread creation failed early.
     */
    private static void joinQuietly(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. A later join on an interrupted thread throws at once,
            // so after an interrupt the second reader is not waited for.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads one process stream line by line into the shared list until end of stream, an I/O error
     * or the byte budget runs out.
     */
    private static class StreamReaderThread extends NamedThread {
        private InputStream stream;
        private List<String> lines;

        StreamReaderThread(InputStream stream, List<String> lines) {
            super(decrypt_string.decrypt(
                    new int[] { 32431, 227, 192, 200, 204, 206, 219, 235, 218, 194, 223,
                            139, 227, 192, 200, 235, 218, 194, 223, 202, 221, 251,
                            199, 221, 202, 206, 203 }));
            this.stream = stream;
            this.lines = lines;
        }

        @Override
        public void run() {
            InputStreamReader isr = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(isr);

            String line;
            // Each reader has its own budget of 32768 bytes. With 100-byte lines, 327 lines fit
            // (32700 bytes, 68 left); the 328th would bring it to -32, so reading stops there.
            int remainingBytes = 32768;

            try {
                while ((line = reader.readLine()) != null) {
                    // Lines starting with this decoded prefix are skipped and do not use up the
                    // budget.
                    String filter = decrypt_string.decrypt(
                            new int[] { 6410, 39, 39, 39, 39, 39, 39, 39, 39, 39 });

                    if (line.startsWith(filter)) {
                        continue;
                    }

                    // The size is counted in bytes under the charset named by the decoded string,
                    // not in chars.
                    int lineBytes = line.getBytes(
                            decrypt_string.decrypt(
                                    new int[] { 49394, 167, 166, 180, 223, 202 }))
                            .length;

                    remainingBytes -= lineBytes;

                    // The line that would cross the budget is dropped, and no later lines are
                    // read.
                    if (remainingBytes < 0) {
                        break;
                    }

                    lines.add(line);
                }
            } catch (IOException e) {
                // reading simply stops on an I/O error
            } finally {
                // Closing the reader also closes the process stream it wraps.
                IoUtils.closeQuietly(reader);
            }
        }
    }

    /**
     * Watchdog that destroys the process once the timeout has passed.
     */
    private static class ProcessTimeoutThread extends NamedThread {
        private java.lang.Process process;
        private long timeoutMillis;

        public ProcessTimeoutThread(Process process, long maxWaitMillis) {
            super(decrypt_string.decrypt(new int[] { 12433, 221, 254, 246, 242, 240, 229, 213, 228, 252,
                    225, 181, 197, 248, 252, 244, 227, 197, 249, 227, 244, 240, 245 }));
            this.process = process;
            this.timeoutMillis = maxWaitMillis;
        }

        @Override
        public void run() {
            try {
                // An interrupt cuts the sleep short, but the process is still destroyed right
                // after.
                sleep(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Maps level 0 to 5 to a decoded argument; any other value gets a separate decoded default.
     */
    private static String getLogLevelArg(int level) {
        String[] levels = {
            decrypt_string.decrypt(new int[] { 23060, 62, 46, 66 }),
            decrypt_string.decrypt(new int[] { 58140, 54, 38, 88 }),
            decrypt_string.decrypt(new int[] { 36973, 71, 87, 36 }),
            decrypt_string.decrypt(new int[] { 21354, 64, 80, 61 }),
            decrypt_string.decrypt(new int[] { 44916, 94, 78, 49 }),
            decrypt_string.decrypt(new int[] { 45340, 54, 38, 90 })
        };

        if (level < 0 || level >= levels.length) {
            return decrypt_string.decrypt(
                new int[] { 9247, 53, 37, 73 });
        }

        return levels[level];
    }
}
