/*
 * Caps how many cached files may exist by deleting files until the count drops to a lower
 * threshold. BaseCacheCleaner hands the directory listing to trimFiles, which takes one of two
 * paths. deleteFromList walks the list in the order given, while trimSortedByAge deletes the
 * oldest-modified files first. Both paths return early when isWithinLimits holds, and after each
 * delete attempt they stop once shouldStopAfter holds. Only the file count matters, since neither
 * hook reads totalLength.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheTrimmer extends BaseCacheCleaner {
    private int maxFileCount = 15;
    private int fileCountThreshold = 3;
    /**
     * When set, the next trimFiles call takes the age-sorted path. It is volatile so that a write
     * from another thread is seen by the executor thread running the trim.
     */
    private volatile boolean trimPending;

    public CacheTrimmer(int maxFileCount, int fileCountThreshold) {
        // Only maxFileCount is validated; fileCountThreshold is stored as given. With maxFileCount
        // 15 and threshold 3, a listing of 20 files triggers trimming and, if every delete
        // succeeds, 17 files are removed, leaving 3.
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{11328,13,33,56,96,35,47,53,46,52,96,45,53,51,52,96,34,37,96,48,47,51,41,52,41,54,37,96,46,53,45,34,37,50,97}));
        }
        this.maxFileCount = maxFileCount;
        this.fileCountThreshold = fileCountThreshold;
    }


    @Override
    protected boolean isWithinLimits(long totalLength, int fileCount) {
        return fileCount <= maxFileCount;
    }

    @Override
    protected boolean shouldStopAfter(File file, long totalLength, int fileCount) {
        return fileCount <= fileCountThreshold;
    }

    @Override
    protected void trimFiles(List<File> files) {
        if (trimPending) {
            // The flag is cleared only after the sorted trim returns, so one request selects the
            // age-sorted path for a single pass.
            trimSortedByAge(files);
            trimPending = false;
        } else {
            deleteFromList(files);
        }
    }

    private void deleteFromList(List<File> files) {
        long totalLength = totalLength(files);
        int fileCount = files.size();

        if (isWithinLimits(totalLength, fileCount)) {
            return;
        }

        // The counts change only on a successful delete, yet shouldStopAfter is still checked
        // after a failure. If the threshold is at or above the starting count, the loop ends after
        // the first attempt whatever its result.
        for (File file : files) {
            long fileLength = file.length();
            boolean success = file.delete();
            if (success) {
                fileCount--;
                totalLength -= fileLength;
                LogUtils.info(decrypt_string.decrypt(new int[]{40316,40,19,8,29,16,63,19,9,18,8,48,14,9,56,21,15,23,58,21,16,25}),  decrypt_string.decrypt(new int[]{15142,101,71,69,78,67,6,64,79,74,67,6}) + file + decrypt_string.decrypt(new int[]{17589,149,220,198,149,209,208,217,208,193,208,209,149,215,208,214,212,192,198,208,149,220,193,149,208,205,214,208,208,209,198,149,214,212,214,221,208,149,217,220,216,220,193}));
            } else {
                LogUtils.info(decrypt_string.decrypt(new int[]{40316,40,19,8,29,16,63,19,9,18,8,48,14,9,56,21,15,23,58,21,16,25}),  decrypt_string.decrypt(new int[]{43158,211,228,228,249,228,182,242,243,250,243,226,255,248,241,182,240,255,250,243,182}) + file + decrypt_string.decrypt(new int[]{59200,96,38,47,50,96,52,50,41,45,45,41,46,39,96,35,33,35,40,37}));
            }
            if (shouldStopAfter(file, totalLength, fileCount)) {
                break;
            }
        }
    }

    private void trimSortedByAge(List<File> files) {
        // Any exception, including one from the File calls, is swallowed by the outer catch, and
        // the remaining files are left as they are.
        try {
            if (files == null || files.size() == 0) {
                return;
            }

            long totalLength = totalLength(files);
            int fileCount = files.size();

            if (isWithinLimits(totalLength, fileCount)) {
                LogUtils.info(decrypt_string.decrypt(new int[]{53510,117,118,106,103,117,110,74,105,103,98,71,98}), decrypt_string.decrypt(new int[]{4584,90085,98057,105563,82888,100236,95881,89886,126692,90085,95119,104868,82888,100236,95525,89780,192,156,154,157,141,193}) + true);
                return;
            }

            // Sort files by last-modified time, oldest first
            List<Map.Entry<Long, File>> sortedFiles = new ArrayList<>();
            // The sort orders times ascending, so the oldest file comes first. Files with equal
            // timestamps each keep their own entry, so all of them are considered.
            for (File f : files) {
                // File.lastModified returns 0 for a file that is missing or hits an I/O error, so
                // such files sort first and are tried before the others.
                sortedFiles.add(new AbstractMap.SimpleEntry<>(f.lastModified(), f));
            }
            // Collections.sort is stable, so files with the same timestamp stay in listing order.
            Collections.sort(sortedFiles, new Comparator<Map.Entry<Long, File>>() {
                @Override
                public int compare(Map.Entry<Long, File> a, Map.Entry<Long, File> b) {
                    return a.getKey().compareTo(b.getKey());
                }
            });

            Iterator<Map.Entry<Long, File>> itr = sortedFiles.iterator();
            while (itr.hasNext()) {
                Map.Entry<Long, File> fileMap = itr.next();
                if (fileMap == null) {
                    continue;
                }

                LogUtils.debug(decrypt_string.decrypt(new int[]{53510,117,118,106,103,117,110,74,105,103,98,71,98}), decrypt_string.decrypt(new int[]{14960,60,34,37,52,21,28,21,4,21,54,25,28,21,80,20,21,28,21,4,25,30,23,80,22,25,28,21,36,25,29,21,80}) + fileMap.getKey());
                File file = fileMap.getValue();
                long fileLength = file.length();
                // A failed delete leaves both counters unchanged, and the loop moves on to the
                // next-oldest file.
                boolean success = file.delete();
                if (success) {
                    fileCount--;
                    totalLength -= fileLength;
                    LogUtils.info(decrypt_string.decrypt(new int[]{53510,117,118,106,103,117,110,74,105,103,98,71,98}), decrypt_string.decrypt(new int[]{491,86987,104335,203,85995,85953,203,168,138,136,131,142,203,141,130,135,142,203,89784,86950,90576,85953,91291,130801})+ fileCount);
                } else {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{53510,117,118,106,103,117,110,74,105,103,98,71,98}), decrypt_string.decrypt(new int[]{38882,167,144,144,141,144,194,134,135,142,135,150,139,140,133,194,132,139,142,135,194}) + file + decrypt_string.decrypt(new int[]{48725,117,51,58,39,117,33,39,60,56,56,60,59,50,117,54,52,54,61,48}));
                }

                // With limits 15 and 3, a folder of 16 files loses its 13 oldest. If some deletes
                // fail, newer files are deleted instead until the count reaches 3.
                if (shouldStopAfter(file, totalLength, fileCount)) {
                    LogUtils.info(decrypt_string.decrypt(new int[]{53510,117,118,106,103,117,110,74,105,103,98,71,98}), decrypt_string.decrypt(new int[]{2010,87942,93368,87546,102846,250,88201,87447,92129,84464,90794,250,174,181,174,187,182,153,181,175,180,174,129216}) + fileCount + decrypt_string.decrypt(new int[]{36017,145,125873,120214,121997,120809,121881,115387,72417,115355,125377,145,220,208,201,242,222,196,223,197,145}) + maxFileCount + decrypt_string.decrypt(new int[]{33246,254,124638,122321,118772,124078,254}) + fileCountThreshold);
                    return;
                }
            }
        } catch (Throwable e) {
            // Trimming is best effort; failures are ignored
        }
    }
}
