package com.bytedance.sdk.component.adexpress.theme;

/** Hears the system switching between light and dark theme. */
public interface ThemeListener {
    void onThemeChanged(boolean dark);
}
