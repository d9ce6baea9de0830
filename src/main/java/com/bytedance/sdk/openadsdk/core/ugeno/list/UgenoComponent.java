package com.bytedance.sdk.openadsdk.core.ugeno.list;

/** A template view the page can close or refresh. */
public interface UgenoComponent {
    void close();

    void refresh();
}
