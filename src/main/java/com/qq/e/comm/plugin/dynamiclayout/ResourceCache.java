/*
 * Stores JSON entries for each ad type on disk in two directories: a primary one of versioned
 * files and a backup one of files named by key alone. An in-memory map from ad type to each key's
 * highest version is filled by loadVersions from the primary file names. readCache, loadEntry,
 * needsUpdate, listVersions and saveEntryAsync consult that map, and they report a status or an
 * error code until loadVersions has run for the ad type. loadVersions also unpacks a
 * config-referenced bundle into the backup directory. Failures come back as numeric codes, either
 * in a Pair or on the resource's errorCode.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResourceCache {

    /**
     * Read once at class load as bit 0x40 of a stored int. The default of 15 has that bit clear,
     * so the flag is false unless the stored value sets it. The flag decides whether loadOrFetch
     * deletes a backup file with empty content, and it is passed as the third argument to the
     * backup CachedFileLoader.
     */
    private static final boolean debugCleanup = (PluginManager.getInstance()
            .getStateStore()
            .getInt(decrypt_string.decrypt(new int[]{40687, 155, 128}), 15) & 0x40) != 0;


    private final File cacheDir;
    /**
     * The outer HashMap gets an ad type only in loadVersions, and the inner ConcurrentHashMap is
     * created there too. An absent ad type means its versions have not been loaded yet, which most
     * methods report as a status or error code.
     */
    private final Map<AdType, Map<String, Integer>> versionMap;
    /**
     * This is set only by the loader callback in loadConfig and may stay null. loadVersions then
     * skips the backup bundle.
     */
    private JSONObject config;

    ResourceCache() {
        this.cacheDir = FileUtil.getDataSubDir();
        this.versionMap = new HashMap(6);
        loadConfig();
    }

    /**
     * The directory name is the ad type's code followed by one of two fixed suffixes, one for the
     * backup tree and one for the primary tree. Both directories live under the same data
     * directory.
     */
    private File resolveDir(AdType adt, boolean isBackup) {
        File dir = this.cacheDir;
        StringBuilder builder = new StringBuilder().append(adt.code);
        String suffix;
        if (isBackup) {
            suffix = decrypt_string.decrypt(new int[]{17800, 215, 238, 234});
        } else {
            suffix = decrypt_string.decrypt(new int[]{40012, 19, 35, 32});
        }

        return new File(dir, builder.append(suffix).toString());
    }

    /**
     * Backup files are named by the key alone. Primary files are named key, separator, sequence,
     * so one key can have several versioned files side by side until saveEntryAsync prunes them.
     */
    private String buildFileName(CachedResource resource, boolean isBackup) {
        return isBackup ? resource.getKey() : resource.getKey() + decrypt_string.decrypt(new int[]{35445, 42}) + resource.getSequence();
    }

    /**
     * Gives the primary file name for the version recorded in versionMap rather than for a
     * resource's own sequence.
     */
    private String buildVersionedName(String key, int version) {
        return key + decrypt_string.decrypt(new int[]{9635, 252}) + version;
    }

    /**
     * The URL key comes from the state store with a fixed default. The parsed JSON maps ad type
     * codes to backup bundles, which loadVersions reads.
     */
    private void loadConfig() {
        String urlKey = PluginManager.getInstance()
                .getStateStore()
                .getString(decrypt_string.decrypt(new int[]{51859, 241, 227, 231, 224}), decrypt_string.decrypt(new int[]{14239}));

        (new CachedFileLoader(this.cacheDir, urlKey, true) {
            @Override
            void onParsed(JSONObject jsonObject, boolean migrated) {
                ResourceCache.this.config = jsonObject;
            }
        }).checkAndLoad();
    }

    /**
     * Checks run in order and stop at the first failure. The codes are 14 when the ad type is not
     * loaded, 13 for an unknown key, 15 for a missing file, 10 for empty content, 5 for invalid
     * JSON, and 0 with the parsed object on success.
     */
    Pair<Integer, JSONObject> readCache(AdType adt, String key) {
        Map<String, Integer> versions = this.versionMap.get(adt);
        if (versions == null) {
            return new Pair(14, null);
        } else {
            Integer version = versions.get(key);
            if (version == null) {
                return new Pair(13, null);
            } else {
                File cacheFile = new File(this.resolveDir(adt, false), this.buildVersionedName(key, version));
                if (!cacheFile.exists()) {
                    return new Pair(15, null);
                } else {
                    String content = FileUtil.readFileAsString(cacheFile);
                    if (TextUtils.isEmpty(content)) {
                        return new Pair(10, null);
                    } else {
                        try {
                            JSONObject json = new JSONObject(content);
                            return new Pair(0, json);
                        } catch (JSONException e) {
                            return new Pair(5, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new CachedResource on success. On failure it returns null and writes the code into
     * the passed resource's errorCode. The primary path reads the file for the requested sequence.
     * The backup path reads the key-named file and falls back to ConfigJsonProvider.
     */
    CachedResource loadEntry(AdType adt, CachedResource resource, boolean isBackup) {
        File cacheFile = new File(this.resolveDir(adt, isBackup), this.buildFileName(resource, isBackup));
        String content = null;
        int errCode;
        if (cacheFile.exists()) {
            // A zero-length primary file is deleted and its key dropped from the map, so
            // needsUpdate will ask for it again.
            if (!isBackup && cacheFile.length() == 0L) {
                cacheFile.delete();
                errCode = 10;
                this.versionMap.get(adt).remove(resource.getKey());
                resource.errorCode = errCode;
                return null;
            }

            content = FileUtil.readFileAsString(cacheFile);
        } else if (!isBackup) {
            errCode = 15;
            Map<String, Integer> versions = this.versionMap.get(adt);
            if (versions == null) {
                errCode = 14;
            } else {
                Integer version = versions.get(resource.getKey());
                if (version == null) {
                    errCode = 13;
                } else if (version == resource.getSequence()) {
                    errCode = 15;
                } else {
                    // Fall back to the version that is actually stored on disk
                    CachedResource fallback = new CachedResource(resource.getKey(), version);
                    // The fallback asks for the recorded version, so in the nested call this
                    // branch cannot be reached again. At most one retry happens. If the fallback
                    // file is also missing, its code is 15 and the result is 115.
                    CachedResource result = this.loadEntry(adt, fallback, false);
                    if (result != null) {
                        return result;
                    }

                    errCode = 100 + fallback.errorCode;
                }
            }

            resource.errorCode = errCode;
            return null;
        }

        boolean empty = TextUtils.isEmpty(content);
        if (empty) {
            if (!isBackup) {
                resource.errorCode = 10;
                return null;
            }

            content = ConfigJsonProvider.optConfigString(adt, resource.getKey());
            if (TextUtils.isEmpty(content)) {
                resource.errorCode = 10;
                return null;
            }
        }

        // Backup content is parsed whatever its first character. Primary content must start with
        // '{', or the file is deleted and the key forgotten. The state of the result is 2 for a
        // backup file, 3 for backup content from config, and otherwise the requested resource's
        // own state.
        if (isBackup || '{' == content.charAt(0)) {
            try {
                JSONObject json = new JSONObject(content);
                errCode = isBackup ? (empty ? 3 : 2) : resource.getState();
                return new CachedResource(json, errCode);
            } catch (JSONException e) {
                resource.errorCode = 5;
                return null;
            }
        } else {
            cacheFile.delete();
            errCode = 5;
            this.versionMap.get(adt).remove(resource.getKey());
            resource.errorCode = errCode;
            return null;
        }
    }

    /**
     * Never returns null. Valid JSON in the key-named backup file gives state 2. Otherwise a
     * placeholder resource for the key is returned with a combined code.
     */
    CachedResource loadOrFetch(AdType adt, String key, boolean useConfig) {
        File cacheFile = new File(this.resolveDir(adt, true), key);
        int errCode = 0;
        if (cacheFile.exists()) {
            // Zero-length files are always deleted. Files whose content reads as empty are deleted
            // only when debugCleanup is set.
            if (cacheFile.length() != 0L) {
                String content = FileUtil.readFileAsString(cacheFile);
                if (!TextUtils.isEmpty(content)) {
                    if ('{' == content.charAt(0)) {
                        try {
                            JSONObject json = new JSONObject(content);
                            return new CachedResource(json, 2);
                        } catch (JSONException e) {
                            ;
                        }
                    }

                    // Reached both for content that does not start with '{' and for JSON that
                    // fails to parse.
                    errCode = 5;
                } else {
                    if (debugCleanup) {
                        cacheFile.delete();
                    }

                    errCode = 10;
                }
            } else {
                cacheFile.delete();
                errCode = 10;
            }
        } else if (useConfig) {
            errCode = 13;
        }

        // The file error takes the hundreds, the config lookup error is added below
        errCode = errCode * 100;

        CachedResource resource;
        // When useConfig is true, config is not consulted and the code is just the file code times
        // 100, for example 1300 for a missing file.
        if (useConfig) {
            resource = new CachedResource(key, 2);
        } else {
            String content = ConfigJsonProvider.optConfigString(adt, key);
            if (TextUtils.isEmpty(content)) {
                // For example, a zero-length file and empty config give 1000 + 10 = 1010, and a
                // missing file with unparsable config gives 0 + 5 = 5.
                errCode = 10 + errCode;
            } else {
                if ('{' == content.charAt(0)) {
                    try {
                        JSONObject json = new JSONObject(content);
                        return new CachedResource(json, 3);
                    } catch (JSONException e) {
                        ;
                    }
                }

                errCode = 5 + errCode;
            }

            resource = new CachedResource(key, 3);
        }

        resource.errorCode = errCode;
        return resource;
    }

    /**
     * Each array item holds a key and its recorded version under two fixed field names, in the
     * map's unspecified iteration order. It returns null after reporting status 1 when nothing is
     * loaded at all or this ad type is not loaded.
     */
    JSONArray listVersions(AdType adt) {
        if (this.versionMap.size() > 0) {
            Map<String, Integer> versions = this.versionMap.get(adt);
            if (versions != null) {
                JSONArray array = new JSONArray();
                Iterator<Map.Entry<String, Integer>> iterator = versions.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> entry = iterator.next();
                    JsonWrapper item = new JsonWrapper();
                    String k = entry.getKey();
                    item.put(decrypt_string.decrypt(new int[]{14802, 187, 182}), k);
                    Object v = entry.getValue();
                    item.put(decrypt_string.decrypt(new int[]{65244, 170, 185, 174}), v);
                    array.put(item.getJson());
                }

                return array;
            } else {
                TaskStatusReceiver.reportAdStatus(adt, 1);
                return null;
            }
        } else {
            TaskStatusReceiver.reportAdStatus(adt, 1);
            return null;
        }
    }

    /**
     * It reports status 3 and writes nothing if the ad type is not loaded. An equal or lower
     * sequence than the recorded one is ignored.
     */
    void saveEntryAsync(final AdType adt, final CachedResource resource) {
        Map<String, Integer> versions = this.versionMap.get(adt);
        if (versions == null) {
            TaskStatusReceiver.reportAdStatus(adt, 3);
        } else {
            Integer sv = versions.get(resource.getKey());
            if (sv == null || sv < resource.getSequence()) {
                // The new version is recorded before the background write. needsUpdate therefore
                // stops asking for it even if the write later fails.
                versions.put(resource.getKey(), resource.getSequence());
                ThreadUtil.sharedCachedPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        File dir = ResourceCache.this.resolveDir(adt, false);
                        String fileName = ResourceCache.this.buildFileName(resource, false);
                        File file = new File(dir, fileName);

                        int errCode;
                        try {
                            // Result codes sent to TaskStatusReceiver: 2 for no bytes, 3 for an
                            // empty file after the write, 4 for a length mismatch, 0 for success.
                            // An exception gives 1 when it is an IOException whose message
                            // contains a fixed text, and -1 otherwise. Every failure after the
                            // file is created deletes it.
                            byte[] data = resource.toJsonString().getBytes(CharsetConstants.charset);
                            if (data == null || data.length == 0) {
                                errCode = 2;
                                TaskStatusReceiver.reportException(adt, resource, errCode, null);
                                return;
                            }

                            FileUtil.saveBytesToFile(file, data);
                            long len = file.length();
                            if (len == 0L) {
                                TaskStatusReceiver.reportException(adt, resource, 3, null);
                                file.delete();
                                return;
                            }

                            if (data.length != len) {
                                TaskStatusReceiver.reportException(adt, resource, 4, null);
                                file.delete();
                                return;
                            }

                            errCode = 0;
                            TaskStatusReceiver.reportException(adt, resource, errCode, null);
                            // Remove older versions of the same entry
                            String key = resource.getKey();
                            // Names are matched by prefix, so files of any other key that begins
                            // with this key are deleted as well.
                            String[] names = dir.list();
                            int count = names.length;

                            for (int index = 0; index < count; ++index) {
                                String name = names[index];
                                if (name.startsWith(key) && !fileName.equals(name)) {
                                    (new File(dir, name)).delete();
                                }
                            }

                            return;
                        } catch (Exception e) {
                            file.delete();
                            errCode = e instanceof IOException && e.getMessage()
                                    .contains(decrypt_string.decrypt(new int[]{56652, 2, 35, 108, 63, 60, 45, 47, 41, 108, 32, 41, 42, 56, 108, 35, 34, 108, 40, 41, 58, 37, 47, 41})) ? 1 : -1;
                            TaskStatusReceiver.reportException(adt, resource, errCode, e);
                        }
                    }
                });
            }
        }
    }

    /**
     * It runs once per ad type; a second call only reports status 4. Each primary file name is
     * split on a separator, and the second piece is parsed as the version. Names that fail to
     * parse are skipped. For files k-sep-2 and k-sep-5, the map gets k → 5.
     */
    void loadVersions(AdType adt) {
        if (this.versionMap.get(adt) != null) {
            TaskStatusReceiver.reportAdStatus(adt, 4);
        } else {
            File dir = this.resolveDir(adt, false);
            String[] names = dir.list();
            int nameCount = names == null ? 0 : names.length;
            Map versions = new ConcurrentHashMap(nameCount);
            if (nameCount > 0) {
                for (String name : names) {
                    String[] origin = name.split(decrypt_string.decrypt(new int[]{59536, 207}));

                    try {
                        Integer nv = Integer.valueOf(origin[1]);
                        Integer sv = (Integer) versions.get(origin[0]);
                        if (sv == null || nv > sv) {
                            versions.put(origin[0], nv);
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            }

            // The map is published before the backup bundle is written, so lookups of primary
            // versions work even if unpacking fails.
            this.versionMap.put(adt, versions);
            if (this.config != null && this.config.length() > 0) {
                final File backupDir = this.resolveDir(adt, true);
                (new CachedFileLoader(backupDir, this.config.optString(String.valueOf(adt.code)), debugCleanup) {
                    @Override
                    public void onParsed(JSONObject jsonObject, boolean migrated) {
                        Iterator<String> iterator = jsonObject.keys();

                        while (iterator.hasNext()) {
                            String key = iterator.next();

                            try {
                                File f = new File(backupDir, key);
                                // When migrated is true, existing backup files are kept and only
                                // missing keys are written. Otherwise every key is overwritten. An
                                // error on one key does not stop the others.
                                if (migrated && f.exists()) {
                                    continue;
                                }

                                FileUtil.writeStringToFile(f, jsonObject.optString(key));
                            } catch (Exception e) {
                                ;
                            }
                        }

                    }
                }).checkAndLoad();
            }
        }
    }

    /**
     * Returns true after reporting status 2 when no ad type is loaded or this one has no versions.
     * Otherwise it is true only for an unknown key or a sequence above the recorded one, so equal
     * sequences are not refetched.
     */
    boolean needsUpdate(AdType adt, CachedResource resource) {
        if (this.versionMap.size() <= 0) {
            TaskStatusReceiver.reportAdStatus(adt, 2);
            return true;
        } else {
            Map<String, Integer> versions = this.versionMap.get(adt);
            if (versions != null && versions.size() > 0) {
                Integer version = versions.get(resource.getKey());
                return version == null || resource.getSequence() > version;
            } else {
                TaskStatusReceiver.reportAdStatus(adt, 2);
                return true;
            }
        }
    }
}
