package com.qq.e.comm.plugin.action.model;

import java.util.Locale;

/** What a page's "open" action asks the ad view to do: open a URL, a deep link, or a download. */
public enum ActionType {
    URL, DEEPLINK, DOWNLOAD;

    /** The type with this name in any case, or null. */
    public static ActionType fromName(String name) {
        if (name == null) {
            return null;
        }
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
