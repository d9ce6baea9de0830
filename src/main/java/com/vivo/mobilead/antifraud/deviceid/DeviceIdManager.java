/*
 * Keeps one device identifier in six stores, three private SharedPreferences levels and three
 * file-based levels under external storage, and reads it back from them. A lazily created
 * singleton holds the stores. init must run first. After that, saveToStores writes to the first
 * two levels, and the getters read either one level or the first, fifth and third levels in turn.
 * Each store extends LockedValueStore, whose fair read-write lock guards that store alone and
 * whose read gives up after 50 ms with a fallback value. File levels resolve relative paths
 * against the external storage root and only create files that do not exist yet.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.Hasher;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 实现Device ID的多级存储
 */
public class DeviceIdManager {
    private static String tag = "sm";
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static DeviceIdManager instance = null;
    private ValueStore hashedPrefsStore; // 1级：已哈希名称(私有) SharedPreferences
    private ValueStore fileWriterStore; // 2级：固定文件名(外部存储) 文件，写入前哈希
    private ValueStore backupPrefsStore; // 3级：固定文件名 + Key
    private ValueStore defaultFileStore; // 4级：外部存储默认文件
    private ValueStore packagePrefsStore; // 5级：包名相关 SharedPreferences
    private ValueStore hashedFileStore; // 6级：外部存储文件，读取时经 SMSDK 处理

    /**
     * Private, so getInstance is the only way to get the manager; every store stays null until
     * init runs.
     */
    private DeviceIdManager() {
    }

    /**
     * Double-checked locking on the class object: the outer check avoids the lock once the
     * instance exists, and the inner check stops two racing first callers from both constructing
     * one.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * key feeds the first-level preferences name and the second-level hash prefix, and fixedName
     * feeds the second- and sixth-level file names. An Exception from any constructor is swallowed
     * and leaves the later fields null. For example, if FileWriterStore threw, fileWriterStore and
     * the four after it stay null while hashedPrefsStore is set. Calling init again replaces every
     * store.
     */
    public final synchronized void init(String fixedName, String key) {
        try {
            this.hashedPrefsStore = new HashedPrefsStore(key);
            this.fileWriterStore = new FileWriterStore(key, fixedName);
            this.backupPrefsStore = new BackupPrefsStore();
            this.defaultFileStore = new DefaultFileStore();
            this.packagePrefsStore = new PackagePrefsStore();
            this.hashedFileStore = new HashedFileStore(fixedName);
        } catch (Exception e) {
        }
    }

    // 读取第2级存储中的 device id
    public final synchronized String read() {
        // With no store yet, a fixed fallback is returned instead of attempting a read.
        if (fileWriterStore == null) {
            return decrypt_string.decrypt(new int[]{55638});
        }
        // Returns what FileWriterStore.write stored, which is a hash built from the id, not the id
        // passed to saveToStores.
        return fileWriterStore.read();
    }

    // 依次从第1、5、3级存储中读取，返回第一个非空值
    public final synchronized String getFirstAvailableId() {
        // Null stores, left by a missing or failed init, are skipped rather than causing a
        // NullPointerException; the add order sets the priority.
        List<ValueStore> stores = new ArrayList<>();
        if (this.hashedPrefsStore != null) {
            stores.add(this.hashedPrefsStore);
        }

        if (this.packagePrefsStore != null) {
            stores.add(this.packagePrefsStore);
        }

        if (this.backupPrefsStore != null) {
            stores.add(this.backupPrefsStore);
        }

        // No catch is needed here because LockedValueStore.read swallows exceptions itself, so a
        // failing store yields its fallback and the scan moves on if that is empty.
        for (ValueStore store : stores) {
            String id = store.read();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        // Reached when all listed stores are empty or none were initialised.
        return decrypt_string.decrypt(new int[]{25022});
    }

    /**
     * Same first-non-empty scan as getFirstAvailableId but over a caller-supplied list, catching
     * Throwable per store so that one failing store, even with an Error, does not end the scan.
     */
    private static String firstNonEmpty(List<ValueStore> stores) {
        for (ValueStore store : stores) {
            try {
                String id = store.read();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }
        return decrypt_string.decrypt(new int[]{35462});
    }

    /**
     * Direct first-level read with the same null guard as read().
     */
    public final synchronized String getHashedPrefsValue() {
        if (this.hashedPrefsStore == null) {
            return decrypt_string.decrypt(new int[]{28220});
        }
        return this.hashedPrefsStore.read();
    }

    /**
     * Writes only the first two levels; each store's own write lock serialises concurrent writes
     * to it. An empty id is dropped at the first level by LockedValueStore.write. FileWriterStore
     * hashes before that check runs, so the check sees the hash rather than the id.
     */
    final void saveToStores(String id) {
        if (hashedPrefsStore != null) {
            hashedPrefsStore.write(id);
        }

        if (fileWriterStore != null) {
            fileWriterStore.write(id);
        }
    }

    /**
     * Copies every level's value plus the fallback chain into the report. This needs a completed
     * init, because each store is dereferenced without a null check.
     */
    final void fillReport(AntiFraudInfo antiFraudReport) {
    	antiFraudReport.setHashedPrefsId(hashedPrefsStore.read());
    	antiFraudReport.setFileWriterId(fileWriterStore.read());
    	antiFraudReport.setBackupPrefsId(backupPrefsStore.read());
    	antiFraudReport.setDefaultFileId(defaultFileStore.read());
    	antiFraudReport.setPackagePrefsId(packagePrefsStore.read());
    	antiFraudReport.setHashedFileId(hashedFileStore.read());
    	antiFraudReport.setFirstAvailableId(getFirstAvailableId());
    }

    /**
     * Common contract for each level: write stores an id, and read returns it or a fallback value.
     */
    interface ValueStore {
        void write(String id);

        String read();
    }

    // 读写加锁
    abstract static class LockedValueStore implements ValueStore {
        /**
         * Fair mode hands the lock out in roughly arrival order, so a steady stream of readers
         * cannot keep a writer waiting forever.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        /**
         * Waits at most 50 ms for the read lock. On timeout, interruption or any exception from
         * doRead, it returns the fixed value below instead of blocking or throwing.
         */
        public final String read() {
            try {
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }

            return decrypt_string.decrypt(new int[]{50714});
        }

        /**
         * Empty ids return before locking. The write lock is taken without a timeout, and
         * exceptions from doWrite are swallowed, so callers get no sign of a failed write.
         */
        public void write(String id) {
            if (TextUtils.isEmpty(id)) return;

            try {
                lock.writeLock().lock();
                doWrite(id);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        protected abstract void doWrite(String id);

        protected abstract String doRead();
    }

    // 基于文件持久化
    abstract static class FileValueStore extends LockedValueStore {
        /**
         * Every relative path from getPaths is resolved against this root.
         */
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        protected abstract List<String> getPaths();

        /**
         * Writes id to each configured path whose file does not exist yet, so an existing file is
         * never overwritten and the first value written at a path stays. The content goes to a
         * sibling temporary file that is then renamed onto the target, so the target name appears
         * only after the write finishes.
         */
        @Override
        public final void doWrite(String id) {
            try {
                // A false result from this runtime check stops the whole write before any path is
                // touched.
                if (!Hasher.isAllowed(decrypt_string.decrypt(new int[]{32832,
                        33, 46, 36, 50, 47, 41, 36, 110, 48, 37, 50, 45, 41, 51, 51, 41, 47, 46, 110, 23, 18, 9, 20, 5,
                        31, 5, 24, 20, 5, 18, 14, 1, 12, 31, 19, 20, 15, 18, 1, 7, 5}))) return;

                // When the options' excluded-key set contains the decoded entry, file storage is
                // switched off and nothing is written.
                Set<String> permissionSet = VivoAntiFraud.option.getExcludedKeys();
                boolean container15PermissionGot = permissionSet != null && permissionSet.contains(
                		StringUtils.decode(
						decrypt_string.decrypt(new int[]{16206,
                        118, 45, 119, 44, 44, 45, 119, 43, 119, 45, 119, 121, 119, 47, 44, 125, 119, 120,
								119, 124, 119, 120, 118, 44})));
                if (container15PermissionGot) return;

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) return;

                String root = getExternalRoot();
                for (String path : paths) {
                    // 单个路径失败不影响其余路径
                    try {
                        final File file = new File(root + File.separator + path);
                        // Missing parent directories are created first. A mkdirs failure is not
                        // checked; it surfaces as an exception from FileWriter, which the per-path
                        // catch absorbs.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        } else {
                            continue;
                        }
                        File temp = new File(file.getPath() + decrypt_string.decrypt(new int[]{58632,
                                38, 124, 101, 120}));
                        // The else branch throws into the per-path catch, so an empty id leaves
                        // that path untouched.
                        if (!StringUtils.isEmpty(id)) {
                            FileWriter writer = null;
                            try {
                                writer = new FileWriter(temp);
                                writer.write(id);
                            } finally {
                                if (writer != null) {
                                    writer.close();
                                }
                            }
                            // The result of renameTo is not checked. If the rename fails, the
                            // target stays absent, so the next write tries this path again and
                            // FileWriter overwrites the temporary file.
                            temp.renameTo(file);
                        } else {
                            throw new IOException(decrypt_string.decrypt(new int[]{11287,
                                    113, 126, 123, 114, 55, 120, 101, 55, 117, 110, 99, 114, 100, 55, 114, 122, 103,
                                    99, 110}));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {

            }
        }

        /**
         * Returns the content of the first existing path in list order, read through
         * Hasher.readFile; a later path is used only when earlier files are missing or reading
         * them throws. A failed check or an empty path list returns null, while the excluded-key
         * switch and the no-file case return a fixed fallback.
         */
        @Override
        public String doRead() {
            try {
                if (!Hasher.isAllowed(decrypt_string.decrypt(new int[]{63244,
                        109, 98, 104, 126, 99, 101, 104, 34, 124, 105, 126, 97, 101, 127, 127, 101, 99, 98, 34,
                        94, 73, 77, 72, 83, 73, 84, 88, 73, 94, 66, 77, 64, 83, 95, 88, 67, 94, 77, 75,
                        73}))) return null;

                Set<String> permissionSet = VivoAntiFraud.option.getExcludedKeys();
                boolean container15PermissionGot = permissionSet != null && permissionSet.contains(
                		StringUtils.decode(
						decrypt_string.decrypt(new int[]{28285, 69, 30,
                        68, 31, 31, 30, 68, 24, 68, 30, 68, 74, 68, 28, 31, 78, 68, 75, 68, 79, 68, 75, 69,
                        31})));
                if (container15PermissionGot) return decrypt_string.decrypt(new int[]{43016});

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) return null;

                String root = getExternalRoot();
                for (String path : paths) {
                    File file = new File(root + File.separator + path);
                    try {
                        if (file.exists()) {
                            return Hasher.readFile(file);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
            }
            return decrypt_string.decrypt(new int[]{43016});
        }
    }

    // 基于文件持久化，固定文件名，写入前哈希
    static final class FileWriterStore extends FileValueStore {

        /**
         * Joined to init's fixedName to form the file name used under every directory below.
         */
        private static final String filePrefix = StringUtils.decode(
                decrypt_string.decrypt(new int[]{53475,
                135, 210, 219, 129, 218, 212, 219, 130, 218, 209, 218, 135, 218, 128, 218, 134, 218, 128,
                218, 212, 218, 130, 130, 211}));
        /**
         * One path is built per directory, so the same hash is written to as many as four files.
         */
        private static final String[] storageDirs = new String[]{
        		StringUtils.decode(
                decrypt_string.decrypt(new int[]{11393,
                229, 176, 184, 228, 184, 176, 184, 227, 184, 177, 185, 229, 184, 183, 184, 227})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{853,
                52, 51, 108, 99, 108, 54, 109, 55, 109, 52, 109, 49, 108, 52, 109, 54})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{32058,
                88, 88, 3, 10, 2, 2, 3, 11, 3, 9, 3, 10, 3, 95, 3, 88})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{1133,
                15, 15, 84, 93, 84, 14, 85, 12, 84, 95, 84, 12, 84, 92, 85, 15, 85, 14}))};

        /**
         * init's key, prefixed with a fixed separator to each id before hashing.
         */
        private String baseName;
        private List<String> paths;

        /**
         * For example, with directories d1 to d4 and prefix p, paths become d1/p+fixedName through
         * d4/p+fixedName, relative to the external storage root.
         */
        FileWriterStore(String baseName, String fixedName) {
            this.baseName = baseName;
            String fileName = filePrefix + fixedName;

            paths = new ArrayList<>();
            for (String item : storageDirs) {
                paths.add(item + File.separator + fileName);
            }
        }

        @Override
        protected List<String> getPaths() {
            return paths;
        }

        /**
         * Replaces id with a hash of baseName, a separator and id before the locked write, so the
         * files hold only that hash. An IOException from hashing skips the write entirely.
         */
        @Override
        public final void write(String id) {
            try {
            	id = Hasher.hashBytes(
    			(baseName 
    			+ decrypt_string.decrypt(new int[]{20184, 135})
                + id).getBytes());
            	
                super.write(id);
            } catch (IOException ignored) {
            }
        }

    }

    // 基于文件持久化，读取时经 SMSDK 处理
    static final class HashedFileStore extends FileValueStore {

        /**
         * Joined to fixedName; the full name is also passed to SMSDK.xx6 when reading.
         */
        private static final String filePrefix = StringUtils.decode(
                decrypt_string.decrypt(new int[]{5567,
                219, 142, 135, 221, 134, 136, 135, 222, 134, 141, 134, 219, 134, 220, 134, 218, 134, 220,
                134, 136, 134, 222, 222, 143, 134, 137, 134, 221, 135, 136, 222, 143}));

        /**
         * Five entries, each combined with fileName into one relative path, tried in this order by
         * FileValueStore.doRead.
         */
        private static final String[] storageDirs = new String[]{
        		decrypt_string.decrypt(new int[]{43976}),
        		StringUtils.decode(
                decrypt_string.decrypt(new int[]{52022,
                84, 84, 84, 85, 84, 0, 84, 4})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{59594,
                171, 172, 243, 252, 243, 169, 242, 168, 242, 171, 242, 174, 243, 171, 242, 169})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{33872,
                50, 50, 105, 96, 104, 104, 105, 97, 105, 99, 105, 96, 105, 53, 105, 50})),
                StringUtils.decode(
                decrypt_string.decrypt(new int[]{18785,
                3, 3, 88, 81, 88, 2, 89, 0, 88, 83, 88, 0, 88, 80, 89, 3, 89, 2}))};

        private String fileName;
        private List<String> paths;

        HashedFileStore(String fixedName) {
            this.fileName = filePrefix + fixedName;

            paths = new ArrayList<>();
            for (String item : storageDirs) {
                paths.add(item + File.separator + fileName);
            }
        }

        @Override
        protected List<String> getPaths() {
            return paths;
        }

        /**
         * Empty or null text, including the null returned when the runtime check fails, returns a
         * fixed fallback without calling SMSDK.xx6.
         */
        @Override
        public final String doRead() {
            String text = super.doRead();
            if (TextUtils.isEmpty(text)) {
                return decrypt_string.decrypt(new int[]{6156});
            }
            return SMSDK.xx6(text, fileName);
        }

    }

    // 基于文件持久化，默认文件名
    static final class DefaultFileStore extends FileValueStore {

        /**
         * A single relative path directly under the external storage root.
         */
        private static final String fileName = StringUtils.decode(
                decrypt_string.decrypt(new int[]{15065,
                225, 186, 224, 238, 225, 184, 224, 235, 224, 184, 224, 239, 189, 232, 225, 187, 225, 238,
                225, 187}));

        private List<String> paths = new ArrayList<>();

        DefaultFileStore() {
            paths.add(fileName);
        }

        @Override
        protected List<String> getPaths() {
            return paths;
        }

    }

    // 基于SharedPreferences持久化，固定名称，第三级存储
    static final class BackupPrefsStore extends PrefsValueStore {

        /**
         * Constant name and key, independent of the arguments given to init.
         */
        @Override
        protected String getPrefsName() {
            return StringUtils.decode(
            decrypt_string.decrypt(new int[]{33629,
            100, 62, 100, 109, 100, 111, 57, 108, 101, 62, 100, 106, 101, 60, 100, 111, 100, 60,
            100, 107}));
        }

        @Override
        protected String getPrefsKey() {
            return StringUtils.decode(
            decrypt_string.decrypt(new int[]{34970,
            163, 248, 163, 251, 162, 163, 163, 172, 163, 249, 163, 251, 163, 172, 163, 248}));
        }

    }

    // 基于SharedPreferences持久化，默认名称
    static final class DefaultPrefsStore extends PrefsValueStore {

        /**
         * Constant preferences file name, decoded once at class load.
         */
        private static final String prefsFileName = StringUtils.decode(
                decrypt_string.decrypt(new int[]{9439, 230,
                188, 230, 239, 230, 237, 187, 238, 231, 188, 230, 232, 231, 190, 230, 237, 230, 190, 230, 233}));

        private static final String prefsKeyName = StringUtils.decode(
                decrypt_string.decrypt(new int[]{19619,
                154, 193, 154, 194, 155, 154, 154, 149, 154, 192, 154, 194, 154, 149, 154, 193}));

        @Override
        protected String getPrefsName() {
            return prefsFileName;
        }

        @Override
        protected String getPrefsKey() {
            return prefsKeyName;
        }

    }

    // 基于SharedPreferences持久化，包名存储，第五级存储
    static final class PackagePrefsStore extends PrefsValueStore {

        /**
         * Appended to the package name before hashing; the result serves as both the preferences
         * name and the key.
         */
        private static final String keySuffix = StringUtils.decode(
                decrypt_string.decrypt(new int[]{16414,
                127, 46, 38, 125, 39, 41, 38, 127, 39, 44, 39, 127, 39, 40}));

        /**
         * Without a context this returns null, which makes PrefsValueStore skip both reads and
         * writes.
         */
        @Override
        protected String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return Hasher.hashString(
            		context.getPackageName() + keySuffix);
        }

        /**
         * Same value as the name, so the entry's key equals the file's own name.
         */
        @Override
        protected String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * Transforms the raw stored string with SMSDK.xx6 using the preferences name. An empty
         * entry, or the null that super.doRead gives without a context, maps to a fixed fallback
         * instead.
         */
        @Override
        public final String doRead() {
            String key = super.doRead();
            if (TextUtils.isEmpty(key)){
                return decrypt_string.decrypt(new int[]{19599});
            }
            return SMSDK.xx6(key, getPrefsName());
        }

    }

    // 基于SharedPreferences持久化，哈希名称
    static final class HashedPrefsStore extends PrefsValueStore {
        /**
         * Stays null if no context existed at construction or hashing threw; reads then return
         * null and writes do nothing.
         */
        private String hashedName;

        /**
         * Computed once here, so a context set later is not picked up; AppContextHolder.context
         * must be set before init for this level to work.
         */
        HashedPrefsStore(String key) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                hashedName = Hasher.hashString(
                		key + decrypt_string.decrypt(new int[]{60802, 221})
                        + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        protected String getPrefsName() {
            return hashedName;
        }

        @Override
        protected String getPrefsKey() {
            return hashedName;
        }

    }

    // 基于SharedPreferences持久化
    abstract static class PrefsValueStore extends LockedValueStore {

        /**
         * MODE_PRIVATE keeps the file inside the app's own data directory.
         */
        private static SharedPreferences openPrefs(String name) {
        	Context context = AppContextHolder.context;
            if (context == null) return null;
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        protected abstract String getPrefsName();

        protected abstract String getPrefsKey();

        /**
         * apply() updates memory at once and writes to disk in the background, so a failed disk
         * write goes unreported. An empty name or key, or no context, skips the write.
         */
        @Override
        public final void doWrite(String id) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return;

                SharedPreferences prefs = openPrefs(name);
                if (prefs == null) return;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, id);
                editor.apply();
            } catch (Exception e) {

            }
        }

        /**
         * Outcomes: an empty name or key gives null, no context gives null, and a missing entry or
         * an exception gives the fixed default set below.
         */
        @Override
        public String doRead() {
            String id = decrypt_string.decrypt(new int[]{59506});
            try {
                String name = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return null;

                SharedPreferences prefs = openPrefs(name);
                return (prefs != null) ? (prefs.getString(key, id)) : null;
            } catch (Exception e) {
            }
            return id;
        }

    }
}
