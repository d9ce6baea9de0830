/*
 * Manages native library files kept under the app's files directory. scheduleLoad runs on
 * TaskExecutor; on the first run it indexes text files from a directory into a static cache. It
 * then calls NativeLibExtractor.extractLibrary into the path from getDirFor, unless a marker text
 * and the library file are already present, and records each outcome through CrashFiles.
 * Separately, an instance parses key-value text obtained through NativeImpl.a from a file next to
 * a given file, and isValid checks that the required keys are non-empty. The cache is static and
 * built once per process, while props belong to each instance.
 */
package com.ralnevan.insight.loader;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CrashFiles;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * SO配置
 */

public final class SoConfig {
    /**
     * Shared by every scheduleLoad task and built lazily by the first one without later
     * rebuilding, so later changes reach it only through entries put by the failure branch.
     */
    private static HashMap<String, String> cache;
    /**
     * Stays null when the alternate file is missing or empty or NativeImpl.a returns null, and
     * isValid treats that as invalid.
     */
    private Map<String, String> props;

    /**
     * Reads from AppDirs.getAltChildFile(f) rather than f. Content is split into lines on one
     * separator and each line on another, keeping only lines with exactly two parts, so a line
     * with no separator or with two separators is dropped; a repeated key keeps its last value.
     */
    public SoConfig(File f) {
        File alt = AppDirs.getAltChildFile(f);
        if (alt.exists() && alt.length() != 0) {
            String content = NativeImpl.a(alt.getAbsolutePath());
            // A null result leaves props null; once content is present props is created, even if
            // no line yields a pair.
            if (content == null) {
                return;
            }
            String[] lines = content.split(decrypt_string.decrypt(new int[]{32865, 107}));
            props = new HashMap<>();
            for (String i : lines) {
                String[] mp = i.split(decrypt_string.decrypt(new int[]{34355, 14}));
                if (mp.length == 2) {
                    props.put(mp[0], mp[1]);
                }
            }
        }
    }

    /**
     * Builds the path by plain string concatenation onto the files directory, the same way
     * getDirFor and the failure branch of scheduleLoad do.
     */
    public static String getBaseDir() {
        return InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{16636, 211, 157, 140, 145, 149, 146, 143, 149, 155, 148, 136, 211, 143, 153, 144, 154, 144, 149, 158, 211}
        );

    }

    /**
     * Path of the library file for libName, made of the files directory, a fixed subpath, the name
     * and a fixed suffix; scheduleLoad extracts into this path.
     */
    public static String getDirFor(String libName) {
        return InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{12814, 33, 111, 126, 99, 103, 96, 125, 103, 105, 102, 122, 33, 125, 107, 98, 104, 98, 103, 108, 33, 98, 103, 108}
        ) + libName + decrypt_string.decrypt(new int[]{62928, 254, 163, 191}
        );
    }

    public static void scheduleLoad(final String name) {
        // Work runs on TaskExecutor, so scheduleLoad returns at once, and outcomes are seen only
        // through CrashFiles records and the cache.
        TaskExecutor.getInstance().execute(new Runnable() {

            // Per-task flag: the delayed repost below reuses this same Runnable, so the second run
            // knows it already retried.
            private boolean retried = false;

            @Override
            public final void run() {
                // Builds the cache once. Files with one suffix are read into it, files with a
                // second suffix are kept, and every other file in the directory is deleted.
                if (cache == null) {
                    cache = new HashMap<>();
                    File dir = new File(InsightCore.getContext().getFilesDir(), decrypt_string.decrypt(new int[]{51127, 152, 214, 199, 218, 222, 217, 196, 222, 208, 223, 195, 152, 196, 210, 219, 209, 219, 222, 213, 152}
                    ));
                    String[] files = dir.list();
                    if (files != null) {
                        for (String i : files) {
                            if (i.endsWith(decrypt_string.decrypt(new int[]{7218, 28, 68, 87, 64}
                            ))) {
                                // The cache key is the file name without its last four characters.
                                String k = i.substring(0, i.length() - 4);
                                try {
                                    cache.put(k, FileUtils.readText(dir.getAbsolutePath() + decrypt_string.decrypt(new int[]{59500, 67}
                                    ) + i, decrypt_string.decrypt(new int[]{45342, 20}
                                    )));
                                } catch (Throwable e) {
                                    ApmLog.flush();

                                    ErrorReporter.report(e, decrypt_string.decrypt(new int[]{64822, 120, 102, 98, 126, 105, 117, 119, 98, 117, 126}
                                    ));
                                }
                            } else if (!i.endsWith(decrypt_string.decrypt(new int[]{32567, 25, 68, 88}
                            ))) {
                                FileUtils.deleteFile(new File(dir, i));
                            }
                        }
                    }
                }

                // Skips all work only when the cache holds a specific marker text for this name
                // and the library file already exists; either condition alone is not enough.
                if (decrypt_string.decrypt(new int[]{2425, 72, 87, 74, 87, 65, 87, 23, 22, 12, 11, 21, 84, 11,
                        26, 87, 72}).equals(cache.get(name)) && new File(getDirFor(name)).exists()) {
                    return;
                }

                CrashFiles.record(decrypt_string.decrypt(new int[]{2610, 71, 66, 86, 83, 70, 87, 97, 93}
                ), name);
                File soFile = new File(getDirFor(name));
                // Creates the parent directory and removes any existing file, so extraction always
                // starts with no file at the target path.
                soFile.getParentFile().mkdirs();
                if (soFile.exists()) {
                    soFile.delete();
                }
                if (InsightCore.getConfig().isDebugMode()) {
                    Log.w(decrypt_string.decrypt(new int[]{26559, 209, 207, 203, 215}
                    ), decrypt_string.decrypt(new int[]{8286, 58, 49, 11, 48, 46, 63, 61, 53, 18, 55, 60, 44, 63, 44, 39, 100, 126}) + name);
                }
                boolean success;
                try {
                    // Success means extractLibrary returned null; a thrown error is recorded,
                    // reported and counted as failure.
                    success = NativeLibExtractor.extractLibrary(InsightCore.getContext(), name, soFile) == null;
                } catch (Throwable e) {
                    CrashFiles.record(decrypt_string.decrypt(new int[]{40950, 131, 134, 146, 151, 130, 147, 165, 153, 179, 132, 132, 153, 132}
                    ), name);

                    ApmLog.flush();

                    ErrorReporter.report(e, decrypt_string.decrypt(new int[]{25723, 53, 43, 47, 51, 36, 56, 58, 47, 56, 51}
                    ));
                    success = false;
                }

                if (success) {
                    // On success the first run reposts this same Runnable after 3000 ms, and the
                    // second run records a different outcome instead of reposting, so each task
                    // schedules at most one retry. The repost runs all of run again, so the cache
                    // check and extraction repeat.
                    if (!retried) {
                        retried = true;
                        CrashFiles.record(decrypt_string.decrypt(new int[]{50070, 227, 230, 242, 247, 226, 243, 197, 249, 198, 249, 229, 226, 196, 243, 226, 228, 239}
                        ), name);
                        TaskExecutor.getInstance().postDelayed(this, 3000L);
                    } else {
                        CrashFiles.record(decrypt_string.decrypt(new int[]{11007, 138, 143, 155, 158, 139, 154, 172, 144, 185, 158, 150, 147, 154, 155}
                        ), name);
                    }

                } else {
                    // On failure the marker text is stored in the cache under the library file's
                    // name and written to a file named from the library name; the failure itself
                    // is then recorded.
                    cache.put(soFile.getName(), decrypt_string.decrypt(new int[]{59231, 110, 113, 108, 113, 103, 113, 49, 48, 42, 45, 51, 114, 45, 60, 113, 110}
                    ));
                    try {
                        FileUtils.writeText(new File(InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{24640, 111, 33, 48, 45, 41, 46, 51, 41, 39, 40, 52, 111, 51, 37, 44, 38, 44, 41, 34, 111}
                        ) + name + decrypt_string.decrypt(new int[]{26914, 12, 84, 71, 80}
                        )), decrypt_string.decrypt(new int[]{59231, 110, 113, 108, 113, 103, 113, 49, 48, 42, 45, 51, 114, 45, 60, 113, 110}
                        ), false);
                    } catch (Throwable e) {
                        // write errors are ignored; the result is recorded below either way
                    }
                    CrashFiles.record(decrypt_string.decrypt(new int[]{57128, 93, 88, 76, 73, 92, 77, 123, 71, 123, 93, 75, 75,
                            77, 91, 91}), name);
                }
            }
        });
    }

    /**
     * Requires props to exist, be non-empty and hold a non-empty value for each of seven fixed
     * keys; the first missing or empty one returns false.
     */
    public final boolean isValid() {
        if (props == null || props.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{40867, 211, 209, 204, 192, 198, 208, 208, 252, 205, 194, 206, 198}
        )))) {
            return false;
        }

        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{60844, 207, 222, 205, 223, 196, 243, 216, 196, 222, 201, 205, 200, 243, 194, 205, 193, 201}
        )))) {
            return false;
        }

        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{21008, 96, 121, 116}
        )))) {
            return false;
        }

        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{97, 21, 8, 5}
        )))) {
            return false;
        }

        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{32417, 210, 213, 192, 211, 213, 254, 213, 200, 204, 196}
        )))) {
            return false;
        }

        if (TextUtils.isEmpty(props.get(decrypt_string.decrypt(new int[]{48077, 174, 191, 172, 190, 165, 146, 185, 164, 160, 168}
        )))) {
            return false;
        }

        final String lastRequiredKey = decrypt_string.decrypt(new int[]{7575, 228, 254, 240, 249, 246, 251,
                200, 251, 254, 249, 242});
        return !TextUtils.isEmpty(props.get(lastRequiredKey));
    }

    /**
     * Reads one key from props without a null check, so it relies on the constructor having set
     * props, which a true result from isValid confirms.
     */
    public final String getInfo() {
        return props.get(decrypt_string.decrypt(new int[]{11712, 179, 169, 167, 174, 161, 172, 159, 172, 169, 174, 165}
        ));
    }

    /**
     * Returns the live map rather than a copy, and null when the constructor found nothing to
     * parse.
     */
    public final Map<String, String> getProps() {
        return props;
    }
}
