package com.bytedance.sdk.component.adexpress.render;

import android.view.ViewGroup;

/** Draws a backup view into an express view whose template failed to render. */
public interface BackupListener {
    /** True when the backup view was shown in place of the template (code: the render's failure). */
    boolean onBackup(ViewGroup view, int code);
}
