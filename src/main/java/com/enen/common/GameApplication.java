package com.enen.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.Docking;
import com.valtevio.rhsdk.YDSDK;

/**
 * The app's Application: hands its life to the channel SDK and to the game's bridge.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().onAppAttachBaseContext(this, base);
        Docking.fromApplicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YDSDK.getInstance().onAppCreate(this);
        com.uc.crashsdk.util.FileUtils.init(this);
        com.uc.crashsdk.CrashConfig.initialize(new com.uc.crashsdk.export.CustomInfo(), new com.uc.crashsdk.export.VersionInfo());
        com.uc.crashsdk.CrashStateManager.registerLifecycle(this);
        com.ralnevan.insight.InsightCore.init(this, new com.ralnevan.insight.InsightConfig());
        com.ralnevan.insight.anr.WatchdogManager.getInstance(this).startWatchdog();
        com.efs.sdk.base.core.controller.ControllerCenter.init(this, getPackageName(), "", null);
        app.device.probe.ContextHolder.getInstance().init(this);
        app.device.probe.MonitorBootstrap.registerHandlers();
        com.uniadsdk.plugin.YDUniAdSDK.getInstance().init(this, YDSDK.getInstance().getSDKParams());
        Docking.fromApplicationOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YDSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        YDSDK.getInstance().onTerminate();
    }
}
