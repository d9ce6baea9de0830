/*
 * Process-wide registry that maps package names to app ids and app ids to PluginInfo entries. init
 * must run before register, because register reads the package name from the stored context.
 * register records entries only for the app's own package; findPlugin resolves package to id to
 * entry, and BaseInfo resolves parents through getPluginById.
 */
package com.vivo.sdkplugin.data;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginManager {
    private static PluginManager instance;
    private HashMap<String, String> idByPackage;
    private String currentAccount;
    private HashMap<String, PluginInfo> pluginsById;
    private Context context;

    private PluginManager() {
        idByPackage = new HashMap<String, String>();
        pluginsById = new HashMap<String, PluginInfo>();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public PluginInfo getPluginById(String appId) {
        return pluginsById.get(appId);
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Only the first call takes effect; later calls are ignored even with a different context. The
     * application context is stored instead of the one passed in.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Logs the request, then stores entries only when appPkg equals this app's own package name;
     * other packages are silently ignored. pluginInfo must be non-null in that case. A sub-plugin
     * is stored under its own app id, but the package maps only to the main plugin's id, and an
     * existing id is replaced.
     */
    public void register(String appPkg, PluginInfo pluginInfo, PluginInfo subPluginInfo) {
        StringBuilder str = new StringBuilder();
        str.append(decrypt_string.decrypt(new int[]{33909, 6, 17, 30, 85, 7, 16, 22, 16, 28, 3, 16, 85, 7, 16, 24, 26, 1, 16, 85, 25, 26, 18, 28, 27, 97145, 22, 25, 28, 37, 30, 18, 85, 72, 85}));
        str.append(appPkg);
        str.append(decrypt_string.decrypt(new int[]{981, 249, 245, 182, 160, 167, 167, 176, 187, 161, 245, 232, 245}));
        str.append(context.getPackageName());
        LOG.i(decrypt_string.decrypt(new int[]{49117, 136, 179, 180, 178, 179, 156, 190, 190, 178, 168, 179, 169, 144, 188, 179, 188, 186, 184, 175}), str.toString());
        final String packageName = this.context.getPackageName();
        if (packageName.equals(appPkg)) {
            // Writes to pluginsById are made while holding that map's monitor.
            synchronized (this.pluginsById) {
                this.pluginsById.put(pluginInfo.getAppId(), pluginInfo);
                if (subPluginInfo != null) {
                    this.pluginsById.put(subPluginInfo.getAppId(), subPluginInfo);
                }
            }
            this.idByPackage.put(appPkg, pluginInfo.getAppId());
        }
    }

    /**
     * Removes only the package-to-id link; the PluginInfo stays in pluginsById, so getPluginById
     * and parent lookups still find it.
     */
    public void unregister(String packageName, int killProcess) {
        this.idByPackage.remove(packageName);
    }

    /**
     * Returns null for an empty name, an empty registry, or a package with no recorded id;
     * otherwise returns the entry registered under that id.
     */
    public PluginInfo findPlugin(String packageName) {
        if (!TextUtils.isEmpty(packageName) && idByPackage.size() > 0) {
            String appId = idByPackage.get(packageName);
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            return pluginsById.get(appId);
        }
        return null;
    }
}
