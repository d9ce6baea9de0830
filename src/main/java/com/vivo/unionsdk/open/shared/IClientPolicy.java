package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK clients of one client build: the full client and the degraded one.
 */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int appType);

    ISdkClient createDegradeClient(Context context);
}
