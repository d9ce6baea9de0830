package com.bytedance.sdk.component.request2;

import android.content.Context;

/** The call's context given to a bridge method: the page URL, the Android context and the access level granted. */
public class JsCallback {
    public String url;
    public Context context;
    public AccessLevel accessLevel;
    RequestDispatcher dispatcher;

    public Context getContext() {
        return context;
    }
}
