package com.bytedance.sdk.component.adexpress.cache2;

import android.webkit.WebResourceResponse;

/**
 * A template resource looked up for a web view: where it was found (1 the named template, 2 the
 * template's resources, 3 the package's file list, 4 or 6 not part of the template) and the
 * response that serves it.
 */
public class ResourceResult {
    private int type;
    private WebResourceResponse response;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }
}
