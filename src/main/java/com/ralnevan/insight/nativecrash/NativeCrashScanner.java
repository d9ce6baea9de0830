package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.file.FileUtils;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Finds native crash folders, and the libraries of a crashed process's memory map that its
 * library list does not name (the images the report must include).
 */
public final class NativeCrashScanner {
    private NativeCrashScanner() {
    }

    /** The native crash folders not yet reported in the crash folder. */
    public static JSONArray scan(File nativeDir, File crashDir) {
        JSONArray result = new JSONArray();
        File[] dirs = nativeDir.listFiles();
        if (dirs == null) {
            return result;
        }
        for (File dir : dirs) {
            if (dir.isDirectory() && !new File(crashDir, dir.getName()).exists()) {
                result.put(dir.getName());
            }
        }
        return result;
    }

    public static JSONArray collectImages(File libsFile, File mapsFile) {
        JSONArray result = new JSONArray();
        try {
            String libs = libsFile.exists() ? FileUtils.readText(libsFile, "\n") : "";
            Set<String> images = new LinkedHashSet<>();
            for (String line : FileUtils.readText(mapsFile, "\n").split("\n")) {
                int start = line.indexOf('/');
                if (start >= 0 && line.endsWith(".so")) {
                    String path = line.substring(start);
                    if (!libs.contains(path)) {
                        images.add(path);
                    }
                }
            }
            for (String image : images) {
                result.put(image);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
