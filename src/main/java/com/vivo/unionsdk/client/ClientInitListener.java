/*
 * Receives the loaded SDK client from ClientLoader, stores it on the shared SdkManager, records
 * and reports load timing, then starts initialization on the UI thread through the manager's
 * InitQueue. SdkManager.initSdk builds it with the context, app id and config it was given, and
 * those values reach the dispatcher's init call unchanged. A TimedInitCallback wraps the manager's
 * init callback so the time from client ready to init finished is also recorded.
 */
package com.vivo.unionsdk.client;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.LoadEventReporter;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientInitListener implements ClientLoader.ClientCallback {
    @Override
    public void onClientReady(ISdkClient client, int restartState) {
        String clientInfo = decrypt_string.decrypt(new int[]{8391,164,171,174,162,169,179,231,171,168,166,163,231,180,178,164,164,162,180,180,235,231,171,168,166,163,162,181,250}) + client.getClass().getClassLoader();
        LOG.d(decrypt_string.decrypt(new int[]{33201,226,213,218,248,223,216,197,252,208,223,208,214,212,195}), clientInfo);
        // The proxy's null warning and getClientClassLoader both read sdkClient; loadedClient is
        // the client the loader holds, and both init paths pass it to the dispatcher.
        manager.sdkClient = client;
        manager.loadedClient = loader.getClient();
        // Measured from the start time taken in SdkManager.initSdk, so loadTime covers the whole
        // asynchronous load.
        record.loadTime = System.currentTimeMillis() - startTime;
        // This stamp is taken after loadTime is stored, so the totalTime later computed from it
        // covers only the dispatcher's init and not the load.
        long currentTimeMillis = System.currentTimeMillis();
        LoadEventReporter.report(context, restartState, record);
        final SdkInitCallback timedInitCallback = new TimedInitCallback(this, currentTimeMillis);
        ThreadUtils.runOnUiThread(new Runnable()
        {
            public void run() {
                        manager.callDispatcher.init(manager.loadedClient, context, appId,
                                manager.configMap, timedInitCallback, info.getInitCallback());
            }
        });
    }

    final SdkManager manager;
    final ClientLoader loader;
    final LoadEventReporter.Record record;
    final long startTime;
    final Context context;
    final String appId;
    final VivoConfigInfo info;

    ClientInitListener(SdkManager manager, ClientLoader loader, LoadEventReporter.Record record, long startTime, Context context, String appId, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }
}
