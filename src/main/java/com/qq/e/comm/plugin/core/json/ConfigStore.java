/*
 * Layers several key-value config sources and answers each lookup from the first source in a fixed
 * priority order that has a non-null value. The constructor reads a local config string and three
 * persisted stores through ConfigFiles, and only then sets initialized. Because of that, the
 * remote store loaded at startup is not pushed into ExpireChecker, while later remote updates are.
 * Plain lookups go through get; section-keyed lookups go through getWithKey, which checks
 * section-aware stores first and then falls back to get. Each update method persists its payload
 * first and replaces the in-memory store only when the save succeeds.
 */
package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.FilterRegistry;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigStore {

    /**
     * Replaced as a whole by setLocalCache. It ranks above cacheStore in both get and getWithKey.
     */
    private JsonStore localStore;
    protected JsonStore cacheStore;
    protected ConfigCache fileStore;
    protected JsonConfig remoteStore;
    private Context ctx;
    protected String configId;
    /**
     * Id of the remote payload most recently passed to setRemoteConfig, exposed by getRemoteKey.
     */
    private String remoteKey;

    private final DeviceStore deviceStore;
    private final JsonStore tempStore;
    private final TempCache appStore;
    private final JsonConfig defaultStore;
    /**
     * Starts from a fixed computed value and can be overwritten by setDataKey.
     */
    private String dataKey = decrypt_string.decrypt(new int[]{26074});

    private String dirName;

    private String localConfig;

    /**
     * Stays false for the whole constructor, so the setRemoteConfig call made by loadDefaultCache
     * does not run applyJson.
     */
    private boolean initialized;

    public ConfigStore(Context context) {
        this.ctx = context;
        this.localStore = new JsonStore();

        this.tempStore = new JsonStore();
        this.defaultStore = new DefaultConfig();
        this.fileStore = new ConfigCache();

        this.appStore = new TempCache();
        this.deviceStore = new DeviceStore();
        // Must be set before loadLocalConfig, which resolves its file inside this directory.
        this.dirName = FileUtil.appendDefaultSuffix(decrypt_string.decrypt(new int[]{49614, 171, 145, 191, 191, 145, 173, 161, 163, 145, 189, 171, 186, 186, 167, 160, 169}));
        loadLocalConfig();
        loadDefaultCache();
        loadLocalCache();
        loadFileCache();
        // Set last, so only remote configs supplied after construction are applied to
        // ExpireChecker and FilterRegistry.
        initialized = true;
    }

    /**
     * Returns str, a fixed separator and the ad type's name joined together. A null adtype throws
     * NullPointerException.
     */
    public static String buildKey(String str, AdType adtype) {
        return str + decrypt_string.decrypt(new int[]{2117, 26}) + adtype.getName();
    }

    private void setConfig(String s, JsonStore jsonstore) {
        this.configId = s;
        this.cacheStore = jsonstore;
    }

    /**
     * The id s is not recorded here, unlike in setConfig and setRemoteConfig.
     */
    private void setFileStore(String s, ConfigCache configcache) {
        this.fileStore = configcache;
    }

    private void setRemoteConfig(String s, JsonConfig jsonconfig) {
        remoteKey = s;
        this.remoteStore = jsonconfig;
        // With flag true, applyJson clears the blocked filters and ExpireChecker before refilling
        // them, so an update replaces the earlier remote values instead of merging into them.
        if (initialized && jsonconfig != null) { //仅更新时才使用
            applyJson(jsonconfig.getJson(), true);
        }
    }

    private void markAccessed(String s) {

    }

    private void loadLocalCache() {
        // A null result means nothing usable was stored. cacheStore then stays null, and lookups
        // skip it.
        ConfigFiles.Entry<JsonStore> localcache = ConfigFiles.readJsonStore(ctx);
        if (localcache != null) {
            setConfig(localcache.getId(), localcache.getValue());
        } else {
            GDTLogger.d(decrypt_string.decrypt(new int[]{17570, 238, 205, 195, 198, 130, 238, 205, 193, 195, 206, 130, 230, 231, 244, 130, 225, 206, 205, 215, 198, 130, 209, 199, 214, 214, 203, 204, 197, 130, 196, 195, 203, 206}));
        }

    }

    private void loadFileCache() {
        // On a null result, fileStore keeps the empty ConfigCache created in the constructor.
        ConfigFiles.Entry<ConfigCache> c = ConfigFiles.readConfigCache(ctx);
        if (c != null) {
            setFileStore(c.getId(), c.getValue());
        } else {
            GDTLogger.d(decrypt_string.decrypt(new int[]{64242, 190, 157, 147, 150, 210, 190, 157, 145, 147, 158, 210, 182, 183, 164, 210, 177, 158, 157, 135, 150, 210, 129, 151, 134, 134, 155, 156, 149, 210, 148, 147, 155, 158}));
        }

    }

    private void loadDefaultCache() {
        ConfigFiles.Entry<JsonConfig> b1 = ConfigFiles.readJsonConfig(ctx);
        if (b1 != null) {
            setRemoteConfig(b1.getId(), b1.getValue());
        } else {
            GDTLogger.d(decrypt_string.decrypt(new int[]{43266, 78, 109, 99, 102, 34, 78, 109, 97, 99, 110, 34, 81, 70, 73, 34, 65, 110, 109, 119, 102, 34, 113, 103, 118, 118, 107, 108, 101, 34, 100, 99, 107, 110}));
        }

    }

    private void loadLocalConfig() {
        String s;
        try {
            // Mode 0 makes the directory private to the app. Any failure while reading, including
            // a missing file, leaves localConfig null.
            File file = ctx.getDir(dirName, 0);
            s = FileUtil.readFileAsString(new File(file, decrypt_string.decrypt(new int[]{56730, 253, 254, 238, 197, 233, 239, 243, 254})));
        } catch (Throwable throwable) {
            s = null;
            GDTLogger.d(decrypt_string.decrypt(new int[]{11156, 221, 219, 180, 209, 236, 247, 241, 228, 224, 253, 251, 250, 180, 227, 252, 253, 248, 241, 180, 248, 251, 245, 240, 253, 250, 243, 180, 231, 225, 253, 240}));
        }
        this.localConfig = s;
    }

    /**
     * Only an Integer value is used. A value stored as a Long or as the String "5" returns i
     * unchanged.
     */
    public int getInt(String s, int i) {
        markAccessed(s);
        Object obj = get(s);
        if (obj != null && (obj instanceof Integer)) {
            i = ((Integer) obj).intValue();
        }
        return i;
    }

    public int getIntWithDefault(String s, String str, int i) {
        Object obj = getWithKey(s, str);
        if (obj != null && (obj instanceof Integer)) {
            i = ((Integer) obj).intValue();
        }
        return i;
    }

    /**
     * The first non-null hit wins. For example, a key held by both cacheStore and remoteStore
     * returns the cacheStore value. An exception thrown by any store returns null instead of
     * moving on to the next store.
     */
    public Object get(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            // ExpireChecker holds the values written by applyJson, so applied remote values
            // outrank every other store.
            Object obj = ExpireChecker.get(s, (String) null);
            if (obj != null) {
                return obj;
            }

            obj = deviceStore.get(s);
            if (obj != null) {
                return obj;
            }
            if (localStore != null) {
                obj = localStore.get(s);
                if (obj != null) {
                    return obj;
                }
            }
            if (cacheStore != null) {
                obj = cacheStore.get(s);
                if (obj != null) {
                    return obj;
                }
            }
            if (tempStore != null) {
                obj = tempStore.get(s);
                if (obj != null) {
                    return obj;
                }
            }
            if (remoteStore != null) {
                obj = remoteStore.get(s);
                if (obj != null) {
                    return obj;
                }
            }
            if (defaultStore != null) {
                // defaultStore is the last resort, and its result is returned as is, even when it
                // is null.
                return defaultStore.get(s);
            }
            return null;
        } catch (Throwable throwable) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{19099, 222, 227, 248, 254, 235, 239, 242, 244, 245, 187, 242, 245, 187, 232, 254, 239, 239, 242, 245, 252, 214, 250, 245, 250, 252, 254, 233, 181, 252, 254, 239, 187, 200, 254, 239, 239, 242, 245, 252, 187, 253, 244, 233, 187, 240, 254, 226}));
            return null;
        }
    }

    /**
     * Consults appStore, fileStore, localStore, cacheStore and tempStore by section. deviceStore,
     * remoteStore and defaultStore are reached only through the section-less fallback at the end.
     * An empty section skips straight to get.
     */
    public Object getWithKey(String s, String str) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            return get(s);
        }
        try {
            Object obj = ExpireChecker.get(s, str);
            if (obj != null) {
                return obj;
            }
            obj = appStore.getValue(s, str);
            if (obj != null) {
                return obj;
            }
            if (fileStore != null) {
                obj = fileStore.getFromSection(s, str);
                if (obj != null) {
                    return obj;
                }
            }
            if (localStore != null) {
                obj = localStore.getFromSection(s, str);
                if (obj != null) {
                    return obj;
                }
            }
            if (cacheStore != null) {
                obj = cacheStore.getFromSection(s, str);
                if (obj != null) {
                    return obj;
                }
            }

            if (tempStore != null) {
                obj = tempStore.getFromSection(s, str);
                if (obj != null) {
                    return obj;
                }
            }
            // Nothing matched in the section, so the key is looked up without a section, across
            // all stores in get's order.
            return get(s);
        } catch (Throwable throwable) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{62457, 188, 129, 154, 156, 137, 141, 144, 150, 151, 217, 144, 151, 217, 138, 156, 141, 141, 144, 151, 158, 180, 152, 151, 152, 158, 156, 139, 215, 158, 156, 141, 191, 150, 139, 169, 149, 152, 154, 156, 148, 156, 151, 141}));
            return null;
        }
    }

    /** The values that the placement's config update set (its own section), or null. */
    public JSONObject getPlacementSettings(String posId) {
        return appStore.getAll(posId);
    }

    public String getConfigId() {
        return configId;
    }

    /**
     * Non-string values are returned through toString, so an Integer 3 becomes "3".
     */
    public String getStringWithDefault(String s, String str, String s1) {
        Object obj = getWithKey(s, str);
        if (obj == null) {
            return s1;
        } else {
            return obj.toString();
        }
    }

    /**
     * tempStore ranks below deviceStore, localStore and cacheStore in get, so a value put here is
     * hidden whenever one of those stores holds the same key.
     */
    public void put(String s, Object obj) {
        tempStore.put(s, obj);
    }

    public void putWithKey(String s, Object obj, String s1) {
        tempStore.putToSection(s, obj, s1);
    }

    /**
     * A null json clears both the device values and placement s. A payload that lacks either
     * nested object makes optJSONObject return null, which clears that part in the same way.
     */
    public void update(String s, JSONObject json) {
        Object aobj[] = {json
        };
        Logger.debug(decrypt_string.decrypt(new int[]{1518, 138, 135, 157, 158, 130, 143, 151, 206, 141, 129, 128, 136, 135, 137, 206, 203, 157}), aobj);
        if (json == null) {
            deviceStore.update((JSONObject) null);
            appStore.update(s, (JSONObject) null);
        } else {
            deviceStore.update(json.optJSONObject(decrypt_string.decrypt(new int[]{65381, 4, 21, 21})));
            appStore.update(s, json.optJSONObject(decrypt_string.decrypt(new int[]{46624, 80, 76, 65, 67, 69, 77, 69, 78, 84})));
        }
    }

    /**
     * For each key, the value's string form is both blocked in FilterRegistry and stored in
     * ExpireChecker. With flag false, the new entries merge into the existing ones. An exception
     * part-way through leaves the earlier keys applied.
     */
    protected final void applyJson(JSONObject json, boolean flag) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            if (flag) {
                FilterRegistry.clearBlocked();
                ExpireChecker.clear();
            }
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = json.optString(key);
                FilterRegistry.blockKey(value);
                ExpireChecker.put(key, value);
            }
        } catch (Throwable throwable) {
            Logger.error(decrypt_string.decrypt(new int[]{60882, 162, 179, 160, 161, 183, 145, 190, 189, 167, 182, 129, 182, 185, 129, 183, 166, 166, 187, 188, 181, 161, 242, 183, 160, 160, 189, 160}), throwable);
        }
    }

    /**
     * Returns the same object as getPlacementSettings.
     */
    public Object getFromApp(String s) {
        return appStore.getAll(s);
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public String getString(String s, String s1) {
        markAccessed(s);
        Object obj = get(s);
        if (obj == null) {
            return s1;
        } else {
            return obj.toString();
        }
    }

    public String getDirName() {
        return dirName;
    }

    public String getStringOrNull(String s) {
        markAccessed(s);
        Object obj = get(s);
        if (obj == null) {
            return null;
        } else {
            return obj.toString();
        }
    }

    public String getStringOrDefault(String s, String s1) {
        // s1 is passed as the section key, not as a fallback value. When nothing is found, the
        // method returns null.
        return getStringWithDefault(s, s1, null);
    }

    public String getDataKey() {
        return dataKey;
    }

    public void importConfig(String s, String s1) {
        // The in-memory cacheStore changes only after the save succeeds and the payload decodes.
        if (ConfigFiles.saveJsonStore(ctx, s, s1)) {
            JsonStore jsonstore;
            try {
                jsonstore = new JsonStore(ConfigFiles.decode(s1));
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                Logger.error(unsupportedencodingexception.getMessage(), unsupportedencodingexception);
                return;
            }
            setConfig(s, jsonstore);
        }
    }

    public String getLocalConfig() {
        return localConfig;
    }

    /**
     * A null or empty s installs an empty store. A decode failure is logged and keeps the previous
     * localStore.
     */
    public void setLocalCache(String s) {
        try {
            JsonStore jsonstore = new JsonStore();

            if (!TextUtils.isEmpty(s)) {
                jsonstore = new JsonStore(ConfigFiles.decode(s));
            }
            this.localStore = jsonstore;
        } catch (Throwable throwable) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{26510, 203, 246, 237, 235, 254, 250, 231, 225, 224, 174, 249, 230, 231, 226, 235, 174, 251, 254, 234, 239, 250, 235, 174, 205, 225, 224, 250, 235, 246, 250, 174, 221, 235, 250, 250, 231, 224, 233}));
        }

    }

    public void updateFileStore(String s, String s1) {
        // When both arguments are empty, the file is deleted and lookups see an empty cache
        // instead of the old one.
        if (TextUtils.isEmpty(s) && TextUtils.isEmpty(s1)) {
            ConfigFiles.deleteConfigCache(ctx);
            fileStore = new ConfigCache();
            return;
        }
        if (ConfigFiles.saveConfigCache(ctx, s, s1)) {
            ConfigCache configcache;
            try {
                configcache = new ConfigCache(ConfigFiles.decode(s1));
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                Logger.error(unsupportedencodingexception.getMessage(), unsupportedencodingexception);
                return;
            }
            setFileStore(s, configcache);
        }
    }

    public void setDataKey(String s) {
        dataKey = s;
    }

    public void updateRemoteStore(String s, String s1) {
        // After construction, setRemoteConfig also runs applyJson with clearing, so a saved
        // payload takes effect at once.
        if (ConfigFiles.saveJsonConfig(ctx, s, s1)) {
            JsonConfig jsonconfig;
            try {
                jsonconfig = new JsonConfig(ConfigFiles.decode(s1));
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                Logger.error(unsupportedencodingexception.getMessage(), unsupportedencodingexception);
                return;
            }
            setRemoteConfig(s, jsonconfig);
        }
    }

    public void setLocalConfig(String s) {
        // The field is updated before the file write, so getLocalConfig returns the new value
        // whatever happens to the write.
        localConfig = s;
        FileUtil.writeStringSafe(new File(ctx.getDir(dirName, 0), decrypt_string.decrypt(new int[]{12189, 250, 249, 233, 194, 238, 232, 244, 249})), s);
    }

    public void reloadRemoteConfig() {
        if (remoteStore != null) {
            // Re-applies the current remote payload with clearing. Nothing happens when no remote
            // store was ever loaded.
            applyJson(remoteStore.getJson(), true);
        }
    }
}
