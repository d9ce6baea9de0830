/*
 * Resolves one ISdkClient by racing a worker-thread resolution against a 5000 ms UI-thread
 * timeout, so the caller always gets some client. The worker tries a plugin-loaded client when the
 * gate checks in resolveClient pass, and uses the built-in ClientPolicyImpl otherwise. The two
 * paths share callback, client and timedOut under the object's lock, so the callback fires at most
 * once. Once the timeout has fired, setClient ignores any later degrade client from the worker.
 */
package com.vivo.unionsdk.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.LoadResultReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.PluginRegistry;
import com.vivo.unionsdk.module.update.UpdateRecord;
import com.vivo.unionsdk.module.update.check.UpdateChecker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Resolves one ISdkClient, preferring a plugin-loaded one and falling back to the built-in one.
 * Each delivery path takes and clears callback under a lock before calling it, so a later path
 * finds it null and skips.
 */
class ClientLoader {

    /**
     * Non-null only until one path delivers a client; null means delivery has happened or is under
     * way.
     */
    private ClientCallback callback;
    /**
     * Volatile because getClient reads it without taking the lock.
     */
    private volatile ISdkClient client;
    /**
     * Set only by the timeout path, and never cleared afterwards.
     */
    private boolean timedOut;

    /**
     * Synchronized, and reentrant from the timeout path, which calls it while already holding the
     * lock.
     */
    private synchronized void setClient(ISdkClient degrade) {
        if (!timedOut) {
            this.client = degrade;
        }
    }

    /**
     * Side effect: client is set to the degrade client (unless the timeout already delivered),
     * while the caller receives the full client from createClient.
     */
    private ISdkClient createFallbackClient(Context context, int type) {
        IClientPolicy policy = null;
        policy = new ClientPolicyImpl();
        setClient(policy.createDegradeClient(context));
        SdkManager sdkManager = SdkManager.getInstance();
        SparseArray<ActivityInfo> infos = sdkManager.takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[] { 36577, 213, 207, 217, 207, 214, 207, 209 }), infos, type);
    }

    /**
     * The parameter named client is the callback; it is stored before either task is scheduled so
     * both paths can see it.
     */
    void load(final Context context, ClientCallback client, final int type) {
        this.callback = client;
        // if resolving takes too long, hand out the built-in client instead
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                ClientCallback cb;
                ISdkClient fallback;
                synchronized (ClientLoader.this) {
                    if (callback == null) {
                        return;
                    }
                    // Built while holding the lock so the worker cannot take the callback in
                    // between; timedOut is set afterwards, so the setClient inside
                    // createFallbackClient still applies.
                    fallback = createFallbackClient(context, type);
                    timedOut = true;
                    cb = callback;
                    callback = null;
                }
                // Invoked outside the lock so a slow callback does not block the worker; 3 marks a
                // timeout delivery.
                cb.onClientReady(fallback, 3);
            }
        };
        ThreadUtils.runOnUiThread(5000L, timeoutTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, type);
                // Cancels the pending timeout once resolution finishes; if the timeout already
                // ran, callback is null and the worker's result is dropped.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    private ISdkClient createPluginClient(Context context, UpdateRecord record, int type) throws Throwable {
        // A failed install returns null, which resolveClient reports as load source 2.
        if (!PluginLoader.install(context, record)) {
            return null;
        }
        ClassLoader loader = PluginLoader.createClassLoader(context, record);
        IClientPolicy policy = null;
        // Loads the policy class through the plugin's class loader without running its static
        // initialisers; newInstance needs an accessible no-argument constructor.
        Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[] { 54692, 199, 203, 201, 138, 210, 205, 210, 203, 138, 209, 202, 205, 203, 202, 215, 192, 207, 138, 192, 221, 202, 197, 201, 205, 199, 138, 199, 200, 205, 193, 202, 208, 138, 205, 202, 208, 193, 214, 202, 197, 200, 138, 231, 200, 205, 193, 202, 208, 244, 203, 200, 205, 199, 221, 237, 201, 212, 200 }), false, loader);
        policy = (IClientPolicy) clazz.newInstance();
        // Set before createClient; if createClient throws, the fallback path replaces it.
        setClient(policy.createDegradeClient(context));
        SdkManager sdkManager = SdkManager.getInstance();
        SparseArray<ActivityInfo> infos = sdkManager.takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[] { 41211, 207, 213, 195, 213, 204, 213, 203 }), infos, type);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void resolveClient(Context context, int type) {
        // The second argument to getConfig is also the value it is compared against, so the check
        // passes whenever getConfig returns that argument.
        boolean enableDynamic = TextUtils.equals(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[] { 22613, 32, 38, 48, 6, 49, 62, 25, 58, 52, 49 }), decrypt_string.decrypt(new int[] { 47967, 110 })), decrypt_string.decrypt(new int[] { 47967, 110 }));
        // Both the config default and the parse fallback are 23; for example, a configured "26" on
        // a device with SDK_INT 24 skips the plugin path.
        int hostSdkVer = Helpers.stringToInt(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[] { 29524, 56, 59, 53, 48, 25, 61, 58, 2, 49, 38 }), String.valueOf(23)), 23);
        boolean isThirdApp = Helpers.isThirdApp();
        // 0: plugin client, 1: built-in client, 2: plugin not loaded, 3: timed out
        int loadSource = 1;
        UpdateRecord record = null;
        ISdkClient tmpClient = null;
        String tag = decrypt_string.decrypt(new int[] { 21004, 79, 96, 101, 105, 98, 120, 64, 99, 109, 104, 105, 126 });
        // The plugin is tried only when all three checks pass; otherwise loadSource stays 1 and
        // the built-in client is used.
        if (isThirdApp && enableDynamic && Build.VERSION.SDK_INT >= hostSdkVer) {
            if (!Helpers.isVivoMobile()) {
                // The update check runs only when Helpers.isVivoMobile() returns false.
                UpdateChecker.check(context);
            }
            PluginRegistry registry = PluginRegistry.getInstance(context);
            record = registry.getRecord();
            if (record != null) {
                LOG.d(tag, decrypt_string.decrypt(new int[] { 30692, 130, 141, 138, 128, 196, 138, 129, 147, 196, 146, 129, 150, 151, 141, 139, 138, 200, 196, 145, 151, 129, 196, 146, 129, 150, 151, 141, 139, 138, 196 }) + record.name);
                // tmpClient is null when install fails, loading throws or createClient gives
                // null.
                tmpClient = tryPluginClient(context, record, type);
                if (tmpClient == null) {
                    loadSource = 2;
                } else {
                    loadSource = 0;
                }
                // A load result is reported only when a plugin record exists; runs that skip the
                // plugin path report nothing here.
                LoadResultReporter.report(context, loadSource, record.name, 1);
            }
        }
        // Handles both a skipped and a failed plugin path; after a failure loadSource stays 2 even
        // though the built-in client is what gets delivered.
        if (tmpClient == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[] { 797, 115, 114, 61, 115, 120, 106, 61, 107, 120, 111, 110, 116, 114, 115, 49, 61, 104, 110, 120, 61, 113, 114, 126, 124, 113, 61, 107, 120, 111, 110, 116, 114, 115 }));
            tmpClient = createFallbackClient(context, type);
        }
        ClientCallback cb;
        // Take-and-clear under the lock: whichever of this path and the timeout gets here first
        // delivers, and the other finds null.
        synchronized (this) {
            cb = callback;
            callback = null;
        }
        if (cb != null) {
            cb.onClientReady(tmpClient, loadSource);
        }
    }

    /**
     * Catches Throwable, so linkage errors and missing classes from the plugin also lead to the
     * built-in client instead of crashing.
     */
    private ISdkClient tryPluginClient(Context context, UpdateRecord record, int type) {
        try {
            return createPluginClient(context, record, type);
        } catch (Throwable e) {
            StabilityReporter.getInstance().report(e, false);
            return null;
        }
    }

    public interface ClientCallback {
        /**
         * type carries the load-source code: 0 plugin, 1 built-in, 2 plugin failed, 3 timed out.
         */
        void onClientReady(ISdkClient client, int type);
    }
}
