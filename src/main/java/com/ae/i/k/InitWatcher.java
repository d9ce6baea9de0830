package com.ae.i.k;

import android.content.Context;

/**
 * A third-party ad SDK's init as the report sees it: its app id, this app's package details, and
 * whether the app id is the SDK's normal one (only then are the package details read and the init
 * reported).
 */
public interface InitWatcher {
    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();

    boolean isAppIdNormal();

    void onInit(Context context, String appId);
}
