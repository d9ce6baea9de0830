package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityMonitor;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.impl.StubSdkApi;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client build: the full client hands every call to the SDK manager
 * (SdkApiDelegate); the degraded one works through the device account alone (StubSdkApi).
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int appType) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.setContext(appContext);
        ClientSession.getInstance().start(appContext.getPackageName(), name, false, "");
        ActivityMonitor.getInstance().init(appContext, activityInfos);
        return new SdkApiDelegate();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new StubSdkApi();
    }
}
