/*
 * Listens for package broadcasts on one data scheme and relays them. One action goes to the
 * Listener's onPackageRemoved and is reported with false, and the other is reported with true.
 * When the switch read at construction is on, registration follows ForegroundTracker: it registers
 * on foreground and unregisters on background. register also refuses while the app is in the
 * background. The second action and all reporting happen only when autoRegister is set.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.config.ResourcePreloader;
import com.qq.ads.comm.plugin.util.ConfigChecker;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton receiver for package broadcasts. When enabled, it follows ForegroundTracker: it
 * registers on foreground and unregisters on background.
 */
public class PackageReceiver extends BroadcastReceiver implements ForegroundTracker.Listener {

    interface Listener {

        void onPackageRemoved(String packageUrl);

    }

    private static final PackageReceiver INSTANCE = new PackageReceiver();

    /**
     * compareAndSet on this flag keeps register and unregister from acting twice in a row, even
     * when called concurrently.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * True only when the stored value is exactly 1. It is read once at construction and fixed from
     * then on.
     */
    private final boolean autoRegister;

    /**
     * The foreground listener is added only if this was true during construction; setting it later
     * does not add one.
     */
    boolean enabled;

    /**
     * A single listener: setListener replaces it, and null turns removal callbacks off.
     */
    private Listener listener;

    public static PackageReceiver getInstance() {
        return INSTANCE;
    }

    private PackageReceiver() {
        autoRegister = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[] {
                20931, 177, 162, 170, 176, 177
        }), 0) == 1;
        enabled = ConfigChecker.isEnabled(decrypt_string.decrypt(new int[] {
                51135, 215, 214, 218, 214, 221
        }));
        if (enabled) {
            ForegroundTracker.getInstance().addListener(PackageReceiver.this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isDoneOnForeground() {
        //应用在前台时注册
        register();
        return false;
    }

    @Override
    public boolean isDoneOnBackground() {
        //应用进入后台，注销广播
        unregister();
        return false;
    }

    private void reportInstall(final String packageName, final boolean b) {

        // Without autoRegister, neither action is reported anywhere.
        if (!autoRegister) {
            return;
        }

        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                ResourcePreloader.getInstance().onPackageChanged(packageName, b);
                // The install event is reported only for the true case, and only when ApkManager
                // has a task for this value, which is passed as the url.
                if (b) {
                    ApkDownloadTask task = ApkManager.getInstance()
                            .getTaskByUrl(packageName);
                    if (task != null) {
                        ApkDownloadReporter.reportInstallEvent(1100937, task);
                    }
                }

            }
        });
    }

    public void registerIfNeeded() {
        if (autoRegister) {
            register();
        }
    }

    void register() {
        // When enabled and in the background, register returns without registering. When not
        // enabled, it registers regardless of foreground state.
        if (enabled) {
            if (!ForegroundTracker.getInstance().isForeground()) {
                return;
            }
        }
        if (registered.compareAndSet(false, true)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[] {
                    11781, 100, 107, 97, 119, 106, 108, 97, 43, 108, 107, 113, 96, 107, 113, 43, 100, 102, 113,
                    108,
                    106, 107, 43, 85, 68, 70, 78, 68, 66, 64, 90, 68, 65, 65, 64, 65
            }));
            if (autoRegister) {
                filter.addAction(decrypt_string.decrypt(new int[] {
                        52575, 62, 49, 59, 45, 48, 54, 59, 113, 54, 49, 43, 58, 49, 43, 113, 62, 60, 43, 54,
                        48, 49, 113, 15, 30, 28, 20, 30, 24, 26, 0, 13, 26, 18, 16, 9, 26, 27
                }));
            }
            // The filter also requires this data scheme, so only intents whose data URI uses it
            // match.
            filter.addDataScheme(decrypt_string.decrypt(new int[] {
                    20290, 50, 35, 33, 41, 35, 37, 39
            }));
            // A failed registration is ignored here.
            try {
                PluginManager.getInstance().getContext()
                        .registerReceiver(this, filter);
            } catch (Throwable e) {
            }
        }
    }

    void unregister() {
        if (registered.compareAndSet(true, false)) {
            try {
                PluginManager.getInstance().getContext()
                        .unregisterReceiver(this);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // When the data string starts with the fixed prefix, the first 8 characters are dropped
        // and the rest is kept. A string without the prefix is used whole, and null stays null.
        String packageName = intent.getDataString();
        if (packageName != null && packageName.startsWith(decrypt_string.decrypt(new int[] {
                56990, 238, 255, 253, 245, 255, 249, 251, 164
        }))) {
            packageName = packageName.substring(8);
        }
        String action = intent.getAction();
        Logger.formatWithTag(decrypt_string.decrypt(new int[] {
                8083, 244, 247, 231, 204, 231, 242, 244, 204, 247, 252, 228, 253, 255, 252, 242, 247, 204, 242,
                227, 248
        }), decrypt_string.decrypt(new int[] {
                50703, 103690, 102914, 53, 47, 42, 124, 35, 47, 110, 108, 123, 102, 96, 97, 47, 42, 124
        }), packageName, action);

        if (decrypt_string.decrypt(new int[] {
                15473, 16, 31, 21, 3, 30, 24, 21, 95, 24, 31, 5, 20, 31, 5, 95, 16, 18, 5, 24, 30, 31, 95, 33,
                48, 50,
                58, 48, 54, 52, 46, 48, 53, 53, 52, 53
        }).equals(action)) {
            // Copying to a local keeps a concurrent setListener(null) from causing a null call
            // between the check and the use.
            Listener listener = this.listener;
            if (listener != null) {
                listener.onPackageRemoved(packageName);
            }
            reportInstall(packageName, false);
        } else if (decrypt_string.decrypt(new int[] {
                23803, 154, 149, 159, 137, 148, 146, 159, 213, 146, 149, 143, 158, 149, 143, 213, 154, 152,
                143, 146,
                148, 149, 213, 171, 186, 184, 176, 186, 188, 190, 164, 169, 190, 182, 180, 173, 190, 191
        }).equals(action)) {
            reportInstall(packageName, true);
        }
    }

}
