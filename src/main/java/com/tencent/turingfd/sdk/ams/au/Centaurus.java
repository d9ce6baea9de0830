/*
 * Inspects the running process for particular file and library paths. One method scans a directory
 * for an entry whose name contains a fixed text. The other reads the mapped-files listing line by
 * line and keeps library paths that filterLibraryPath does not attribute to the app or to the
 * fixed prefixes it checks. It then drops paths matching Virgo.ignoredPatterns and joins the rest.
 * Both methods swallow errors and fall back to a fixed string, so callers always get a non-null
 * result.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

public class Centaurus {
    /**
     * Returns the absolute path of the first entry, in listFiles order, whose name contains the
     * fixed text. An unreadable directory, a null listing or any other Throwable yields the fixed
     * fallback string.
     */
    public static String findMatchingFile() {
        try {
            File file = new File(decrypt_string.decrypt(new int[]{35684, 75, 23, 29, 23, 16, 1, 9, 75, 8, 13, 6}));
            if (file.canRead()) {
                for (File entry : file.listFiles()) {
                    if (entry.getName().contains(decrypt_string.decrypt(new int[]{56553, 155, 134, 138, 130, 138, 129,
                            128, 153}))) {
                        return entry.getAbsolutePath();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return decrypt_string.decrypt(new int[]{37271});
    }

    // Collects up to eight mapped library paths that do not belong to the app
    public static String listForeignLibraries(Context context) {
        System.currentTimeMillis();
        // The HashSet drops duplicates, since the same library can appear on many lines. Its
        // iteration order decides which paths survive the cap of eight.
        HashSet<String> set = new HashSet<>();
        BufferedReader reader = null;
        try {
            String packageName = context.getPackageName();
            StringBuilder builder = new StringBuilder();
            // The pattern is built on each call because the package name is part of it.
            Pattern pattern = Pattern.compile(builder.append(decrypt_string.decrypt(new int[]{34904, 6, 119, 60, 57, 44,
                    57, 119, 45, 43, 61, 42, 119, 4, 60, 115, 119})).append(packageName).toString());
            String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
            reader = new BufferedReader(new FileReader(LibraryPaths.resolve(LibraryPaths.mapsPath)));
            String line;
            while ((line = reader.readLine()) != null) {
                String path = filterLibraryPath(line, packageName, pattern, nativeLibraryDir);
                if (path != null) {
                    set.add(path);
                }
            }
        } catch (Throwable ignored) {
        }
        // Runs after the catch, so the reader is closed whether the loop finished or threw partway
        // through.
        Ara.closeQuietly(reader);
        Pattern[] patterns = Virgo.ignoredPatterns();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            // A path is removed on the first ignored pattern that finds a match anywhere in it.
            for (Pattern ignoredPattern : patterns) {
                if (ignoredPattern.matcher(path).find()) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (set.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            Iterator<String> pathIterator = set.iterator();
            while (pathIterator.hasNext()) {
                count++;
                builder.append(pathIterator.next());
                // The count check comes before the separator, so there is never a trailing
                // separator. Three paths give "a", separator, "b", separator, "c". With more than
                // eight, output stops after the eighth path with seven separators.
                if (count >= 8) {
                    break;
                }
                if (pathIterator.hasNext()) {
                    builder.append(decrypt_string.decrypt(new int[]{19545, 6}));
                }
            }
            return builder.toString();
        }
        // An empty set returns a fixed string; this includes the case where the listing could not
        // be read.
        return decrypt_string.decrypt(new int[]{51903});
    }

    /**
     * Returns the path part of one listing line, or null when the line should not be reported.
     */
    public static String filterLibraryPath(String line, String packageName, Pattern pattern, String nativeLibraryDir) {
        boolean hasPrimarySuffix = line.endsWith(decrypt_string.decrypt(new int[]{41720, 214, 139, 151}));
        // The secondary suffix is tested only when the primary one is absent, so exactly one flag
        // is true for an accepted line.
        boolean hasSecondarySuffix = !hasPrimarySuffix
                && line.endsWith(decrypt_string.decrypt(new int[]{30977, 47, 107, 96, 115}));
        if (!hasPrimarySuffix && !hasSecondarySuffix) {
            return null;
        }
        // 47 is '/', so the path is everything from the first slash onward, skipping whatever
        // comes before it on the line.
        int indexOf = line.indexOf(47);
        if (indexOf == -1) {
            return null;
        }
        String path = line.substring(indexOf).trim();
        if (!path.startsWith(decrypt_string.decrypt(new int[]{51728, 63, 116, 113, 100, 113, 63}))) {
            return null;
        }
        // Primary-suffix files under the app's own native library directory are skipped.
        if (hasPrimarySuffix && nativeLibraryDir != null && path.startsWith(nativeLibraryDir)) {
            return null;
        }
        String packageDir = decrypt_string.decrypt(new int[]{24721, 190, 245, 240, 229, 240, 190, 245, 240, 229, 240,
                190}) + packageName + decrypt_string.decrypt(new int[]{47488, 175});
        if (path.startsWith(packageDir)) {
            return null;
        }
        if (path.startsWith(decrypt_string.decrypt(new int[]{47705, 118, 61, 56, 45, 56, 118, 56, 41, 41, 118})
                + packageName)) {
            return null;
        }
        if (pattern.matcher(path).find()) {
            return null;
        }
        // For primary-suffix paths, one more canonicalized location under the package directory is
        // excluded. If canonicalization fails, canonicalPath stays null and every such path is
        // rejected.
        if (hasPrimarySuffix) {
            File file = new File(packageDir + decrypt_string.decrypt(new int[]{12174, 226, 231, 236}));
            String canonicalPath = null;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException ignored) {
            }
            if (canonicalPath == null || path.startsWith(canonicalPath)) {
                return null;
            }
        }
        return path;
    }
}
