package com.qq.e.dl;

import android.view.View;

/** Told of the visibility value that a template sets on a component's view. */
public interface StyleResolver {
    void onVisibilityChanged(View view, int visibility);
}
