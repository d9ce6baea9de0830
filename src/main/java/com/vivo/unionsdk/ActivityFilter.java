package com.vivo.unionsdk;

import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;

/**
 * Tells the game's own activities from the SDK's pages and the system's.
 */
public class ActivityFilter {
    private static final String[] SDK_PAGES = {PluginActivity.class.getCanonicalName(), ShortcutsRouterActivity.class.getCanonicalName()};

    /** True for the game's own activity, false for an SDK page: the activity passes the filter. */
    public static boolean isFiltered(String className) {
        if (className == null) {
            return false;
        }
        for (String page : SDK_PAGES) {
            if (page.equals(className)) {
                return false;
            }
        }
        return true;
    }

    /** True for an activity of the game that counts for the foreground state. */
    public static boolean matches(String className) {
        return isFiltered(className) && !className.startsWith("android.");
    }
}
