package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/** A view tree built in code, in place of an XML layout. */
public interface LayoutProvider {
    View createView(Context context);
}
