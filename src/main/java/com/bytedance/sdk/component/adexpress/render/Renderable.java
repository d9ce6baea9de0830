package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** An ad view that renders a template and reports the outcome. */
public interface Renderable {
    View getView();

    void render(StatusCallback callback);

    /** Which renderer this is; failure codes differ by it. */
    int getType();
}
