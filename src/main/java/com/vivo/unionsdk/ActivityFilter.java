package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the SDK's pages and the system's.
 */
public class ActivityFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /** True for an SDK page. */
    public static boolean isFiltered(String className) {
        if (className == null) {
            return true;
        }
        for (String prefix : SDK_PACKAGES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** True for an activity of the game that counts for the foreground state. */
    public static boolean matches(String className) {
        return className != null && !isFiltered(className) && !className.startsWith("android.");
    }
}
