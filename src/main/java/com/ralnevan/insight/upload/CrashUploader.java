/*
 * Finds crash records that earlier runs left on disk, enriches them with runtime details and
 * uploads them. startUpload(true) builds a map of CrashGroup objects keyed by a group name taken
 * from directory names, fills it from three directories, and sends records whose names cannot be
 * parsed at once through a temporary group. The remaining groups are handled later by
 * scheduleProcessing, which retries every 5000 ms until the time and network conditions hold, and
 * then processAll uploads the native records of every group before the Java records. The fields
 * groups, switchState and stopped are shared between these steps, and markDone sets stopped so
 * that no later call does any more work on this instance.
 */
package com.ralnevan.insight.upload;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.ensure.ExceptionReporter;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EventDataWriter;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.event.CustomEvent;
import com.ralnevan.insight.crash2.JavaCrashHandler;
import com.ralnevan.insight.crash.CrashCallbackHolder;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.NetworkUtils;
import com.ralnevan.insight.file.StorageStats;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.nativecrash.NativeCrashReader;
import com.ralnevan.insight.nativecrash.NativeCrashScanner;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CrashFilter;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.InfoCollector;
import com.ralnevan.insight.runtime.RuntimeClock;
import com.ralnevan.insight.runtime.RuntimeConfig;
import com.ralnevan.insight.runtime.RuntimeSettings;
import com.ralnevan.insight.runtime.RuntimeUtils;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.session.DeviceId;
import com.ralnevan.insight.storage.DatabaseManager;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploader {
    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * publishes a fully built object.
     */
    private static volatile CrashUploader instance;
    private Context context;
    private List<File> pendingFiles = new ArrayList<>();
    private List<File> doneFiles = new ArrayList<>();
    /**
     * Map from group name to group. startUpload builds it, processAll consumes it, and markDone
     * sets it to null so a second processAll does nothing.
     */
    private HashMap<String, CrashGroup> groups;
    /**
     * Holds Java records whose names could not be split into start time, type and group. It is
     * non-null only while startUpload is scanning and uploading them.
     */
    private CrashGroup tempGroup;
    /**
     * Cached state of the runtime switch: -1 means not yet resolved, 1 means on and 0 means off.
     * processAll resolves it once on its first run.
     */
    private int switchState = -1;
    /**
     * Set only by markDone and never cleared in this class, so once it is true,
     * scheduleProcessing, processAll and tryFlush all return without work.
     */
    private volatile boolean stopped = false;

    private CrashUploader(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on first use from InsightCore's context. The second null check inside
     * the lock stops two threads from each creating one.
     */
    public static CrashUploader getInstance() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(InsightCore.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the reader's cached JSON when it is non-empty. Otherwise it deletes the record and
     * returns null when the crash file is missing, incomplete or expired, checked in that order.
     * Only a record that passes all three checks is parsed and turned into JSON.
     */
    private static JSONObject loadNativeInfo(NativeCrashReader parser) {
        JSONObject info = parser.readCached();
        if (info == null || info.length() == 0) {
            if (InsightCore.isDebug()) {
                parser.printDebug();
            }
            if (!parser.hasCrashFile()) {
                parser.delete();
                return null;
            } else if (!parser.isComplete()) {
                parser.delete();
                return null;
            } else if (parser.isExpired()) {
                parser.delete();
                return null;
            } else {
                parser.parse();
                return parser.buildJson();
            }
        } else {
            return info;
        }
    }

    /**
     * Returns true if any entry name in the directory ends with a fixed suffix. A null listing,
     * which File.list gives for a non-directory or an I/O error, counts as no marker.
     */
    private static boolean hasMarkerFile(File dir) {
        String[] files = dir.list();
        if (files == null) {
            return false;
        }

        int length = files.length;
        for (int i = 0; i < length; i++) {
            String filePath = files[i];
            if (!TextUtils.isEmpty(filePath) && filePath.endsWith(decrypt_string.decrypt(new int[]{41767}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * One crash record on disk. A time or endTime of -1 means no timestamp was parsed from the
     * name; untyped records and native directories use the two-argument constructor and keep -1.
     */
    static final class CrashFile {
        File file;
        CrashType type;
        long time = -1;
        long endTime = -1;
        String fileName;

        CrashFile(File file, CrashType type) {
            this.file = file;
            this.type = type;
            fileName = file.getName();
        }

        CrashFile(File file, long time, CrashType type) {
            this.file = file;
            this.time = time;
            this.type = type;
            fileName = file.getName();
        }
    }

    /**
     * All records of one group name. latest is the earliest typed, non-ANR Java record from
     * scanJavaFiles. selected is the record handled as the group's chosen report. selectedFlag
     * becomes true once a native record takes the selection, and nativeCount is the image count
     * found by scanNativeDirs.
     */
    static final class CrashGroup {
        String name;
        CrashFile latest;
        CrashFile selected;
        List<CrashFile> javaFiles = new ArrayList<>();
        List<CrashFile> nativeFiles = new ArrayList<>();
        boolean selectedFlag = false;
        int nativeCount = 0;

        CrashGroup(String name) {
            this.name = name;
        }
    }


    /**
     * Uploads each Java record of a group and deletes it afterwards. With isReporting false, only
     * the group's selected record goes through the filter as is; every other record gets its state
     * value copied into the section map and replaced by 2010 before upload. Any exception reports
     * the error and deletes the record, so a broken record is not retried on every run.
     */
    private void uploadJavaGroup(CrashGroup crashGroup, boolean isReporting, CrashFilter crashFilter) {
        String nameKey = decrypt_string.decrypt(new int[]{41549, 46, 63, 44, 62, 37, 18, 57, 37, 63, 40, 44, 41, 18, 35, 44, 32, 40});
        String errorTag = decrypt_string.decrypt(new int[]{18573, 195, 221, 217, 197, 210, 206, 204, 217, 206, 197});
        String stateKey = decrypt_string.decrypt(new int[]{11712, 161, 169, 164});

        if (crashGroup.javaFiles.isEmpty()) {
            return;
        }
        // Falls back to the earliest typed record when the native pass did not choose one. If
        // latest is also null, selected stays null and the filter branch below only runs in
        // reporting mode.
        if (crashGroup.selected == null) {
            crashGroup.selected = crashGroup.latest;
        }
        for (CrashFile crashFile : crashGroup.javaFiles) {
            try {
                File file = crashFile.file;
                CrashType type = crashFile.type;
                ExceptionReporter entity = prepareReport(file, type, crashGroup.name, crashFile.time, crashFile.endTime);
                if (entity == null) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                JSONObject extras = entity.getExtras();
                if (extras == null) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                // A report without this detail object cannot carry the state value written later,
                // so it is dropped together with its directory.
                JSONObject detail = extras.optJSONObject(decrypt_string.decrypt(new int[]{25872, 120, 117, 113, 116, 117, 98}));
                if (detail == null) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                // Reports without a type or with a short file name are uploaded directly
                if (type == null && (new File(file, file.getName()).exists()
                        || file.getName().split(decrypt_string.decrypt(new int[]{42332, 3})).length < 5)) {
                    if (FeatureFlags.upload(entity.getCrashTag(), extras.toString()).isValid()) {
                        FileUtils.deleteFile(file);
                    }
                    continue;
                }
                // Typed records need their companion parameter file. Without it the record is
                // deleted rather than uploaded without split rules.
                File checkSumJsonPath = CommonParams.getParamFile(file);
                if (!checkSumJsonPath.exists()) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                JSONArray filterArray;
                try {
                    // A file that cannot be read or parsed as a JSON array skips the record but
                    // keeps it on disk, so the next run tries again.
                    String jsonPath = FileUtils.readText(checkSumJsonPath, decrypt_string.decrypt(new int[]{30522, 48}));
                    filterArray = new JSONArray(jsonPath);
                } catch (Throwable th) {
                    continue;
                }
                JSONObject upDateObject;
                // prepareReport wraps launch reports as an object whose data key holds an array
                // with the real extras at index 0. Group values must be written into that inner
                // object, not into the wrapper.
                if (type == CrashType.LAUNCH) {
                    upDateObject = ((JSONArray) extras.opt(decrypt_string.decrypt(new int[]{32968, 172, 169, 188, 169}))).optJSONObject(0);
                } else {
                    upDateObject = extras;
                }
                String skipMark = decrypt_string.decrypt(new int[]{65423, 230, 232, 225, 224, 253, 234});
                String sectionKey = decrypt_string.decrypt(new int[]{49064, 206, 193, 196, 220, 205, 218, 219});
                // A record whose name contains the skip mark never goes through the filter and
                // always takes the else branch, even in reporting mode. A record the filter
                // rejects is deleted without being uploaded.
                if ((isReporting || crashGroup.selected == crashFile) && !crashFile.fileName.contains(skipMark)) {
                    if (crashFilter != null) {
                        String filterValue = upDateObject.optString(decrypt_string.decrypt(new int[]{54725, 166, 183, 164, 182, 173, 154, 168, 161, 240}), decrypt_string.decrypt(new int[]{21020, 120, 121, 122, 125, 105, 112, 104}));
                        if (!crashFilter.accept(filterValue)) {
                            FileUtils.deleteFile(crashFile.file);
                            continue;
                        }
                    }
                } else {
                    try {
                        // Keeps the original state value and whether the name carried the skip
                        // mark in the section map before the state is overwritten with 2010.
                        CrashEntity.addToMap(upDateObject, sectionKey, stateKey, String.valueOf(detail.opt(stateKey)));
                        CrashEntity.addToMap(upDateObject, sectionKey, decrypt_string.decrypt(new int[]{10784, 72, 65, 83, 127, 73, 71, 78, 79, 82, 69}), String.valueOf(crashFile.fileName.contains(skipMark)));
                        detail.put(stateKey, 2010);
                    } catch (Throwable th) {
                        ApmLog.getInstance();
                        ErrorReporter.report(th, errorTag);
                    }
                }
                // Every uploaded Java record carries its group name, the group's native image
                // count and a name value, which falls back to a constant when absent.
                CrashEntity.addToMap(upDateObject, sectionKey, decrypt_string.decrypt(new int[]{8490, 89, 94, 75, 88, 94, 117, 95, 95, 67, 78}), crashGroup.name);
                CrashEntity.addToMap(upDateObject, sectionKey, decrypt_string.decrypt(new int[]{16392, 100, 109, 105, 99, 87, 124, 96, 122, 109, 105, 108, 123, 87, 107, 103, 125, 102, 124}), String.valueOf(crashGroup.nativeCount));
                CrashEntity.addToMap(upDateObject, sectionKey, nameKey, upDateObject.optString(nameKey, decrypt_string.decrypt(new int[]{50038, 3, 24, 29, 24, 25, 1, 24})));
                // Each JSON object handed to the callback is uploaded separately. It is sent with
                // a fixed-name file inside the record directory and the group's prefixed file,
                // which processAll deletes after all groups are done.
                CommonParams.forEachPart(extras, filterArray, new CommonParams.PartCallback() {
                    @Override
                    public final void onPart(JSONObject jsonObject) {
                        FeatureFlags.uploadWithFiles(entity.getCrashTag(), jsonObject.toString(), new File(file, decrypt_string.decrypt(new int[]{23268, 136, 139, 131, 190, 141, 148})), AppDirs.getPrefixedFile(context, crashGroup.name));
                    }
                });
                // When the directory cannot be deleted, its path is stored as an event.
                // scanJavaFiles then deletes it on the next scan instead of uploading it again.
                if (!FileUtils.deleteFile(file)) {
                    DatabaseManager.getInstance().insert(CustomEvent.create(file.getAbsolutePath()));
                }
                // Listeners get the extras after the upload step, whatever its result.
                CrashDispatcher.dispatch(type, extras);
            } catch (Throwable error) {
                ApmLog.getInstance();
                ErrorReporter.report(error, errorTag);
                FileUtils.deleteFile(crashFile.file);
            }
        }
    }

    /**
     * Uploads each native record of a group. The reader loads the directory and loadNativeInfo
     * returns its JSON or null, and empty results are deleted. With isAllowed false, a native
     * record takes the selection only if no record is selected or if its crash time is earlier
     * than the selected Java record's. Uploads happen only when the network is available;
     * otherwise the data is still dispatched and the record stays on disk.
     */
    private void uploadNativeGroup(CrashGroup crashGroup, boolean isAllowed, CrashFilter crashFilter) {
        String detailKey = decrypt_string.decrypt(new int[]{492, 132, 137, 141, 136, 137, 158});
        String nameKey = decrypt_string.decrypt(new int[]{32154, 249, 232, 251, 233, 242, 197, 238, 242, 232, 255, 251, 254, 197, 244, 251, 247, 255});
        String stateKey = decrypt_string.decrypt(new int[]{25898, 75, 67, 78});

        // With no native records the group's selection is set to latest and the method returns.
        // uploadJavaGroup then treats the earliest Java record as selected.
        if (crashGroup.nativeFiles.size() <= 1) {
            if (crashGroup.nativeFiles.isEmpty()) {
                crashGroup.selected = crashGroup.latest;
                return;
            }
        }
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        // Selection starts from the earliest Java record on every call, so only the comparison
        // below can hand it to a native record.
        crashGroup.selected = crashGroup.latest;
        NativeCrashReader nativeCrashReader = new NativeCrashReader(context);
        for (CrashFile crashFile : crashGroup.nativeFiles) {
            File file = crashFile.file;
            try {
                nativeCrashReader.load(file);
                JSONObject info = loadNativeInfo(nativeCrashReader);
                if (info == null || info.length() == 0) {
                    nativeCrashReader.delete();
                    continue;
                }
                if (info.length() == 0) {
                    continue;
                }
                String filterKey = decrypt_string.decrypt(new int[]{27334, 162, 163, 160, 167, 179, 170, 178});
                String sectionKey = decrypt_string.decrypt(new int[]{32103, 1, 14, 11, 19, 2, 21, 20});
                if (!isAllowed) {
                    // Example: latest Java time 1000 and native time 900 means the native record
                    // becomes selected and selectedFlag blocks later native records. A native time
                    // of 1100 falls to the else branch and gets state 2010.
                    long optLong = info.optLong(decrypt_string.decrypt(new int[]{33152, 227, 242, 225, 243, 232, 223, 244, 233, 237, 229}));
                    if (crashGroup.selected == null) {
                        crashGroup.selected = crashFile;
                        crashGroup.selectedFlag = true;
                        if (crashFilter != null && !crashFilter.accept(filterKey)) {
                            nativeCrashReader.delete();
                            continue;
                        }
                    } else if (!crashGroup.selectedFlag && optLong < crashGroup.selected.time) {
                        crashGroup.selected = crashFile;
                        if (crashFilter != null && !crashFilter.accept(filterKey)) {
                            nativeCrashReader.delete();
                            continue;
                        }
                        // The marker check sits between the filter and setting selectedFlag, so a
                        // rejected record never sets the flag.
                        hasMarkerFile(file);
                        crashGroup.selectedFlag = true;
                    } else {
                        // A record that is not selected keeps its original state in the section
                        // map before the detail state is replaced with 2010, as uploadJavaGroup
                        // does.
                        CrashEntity.addToMap(info, sectionKey, stateKey, String.valueOf(info.optJSONObject(detailKey).opt(stateKey)));
                        info.optJSONObject(detailKey).put(stateKey, 2010);
                    }
                } else if (crashFilter != null) {
                    if (!crashFilter.accept(filterKey)) {
                        nativeCrashReader.delete();
                        continue;
                    }
                }
                CrashEntity.addToMap(info, sectionKey, decrypt_string.decrypt(new int[]{64282, 105, 110, 123, 104, 110, 69, 111, 111, 115, 126}), crashGroup.name);
                CrashEntity.addToMap(info, sectionKey, nameKey, info.optString(nameKey, decrypt_string.decrypt(new int[]{65310, 107, 112, 117, 112, 113, 105, 112})));
                // The network state is read once before the loop, so all records of this group
                // share the same upload decision.
                if (isNetworkAvailable) {
                    CrashDispatcher.CrashPayload crashPayload = new CrashDispatcher.CrashPayload(info, CrashType.NATIVE);
                    // A payload without a duration (-1) queries the settings with the current time
                    // instead.
                    JSONArray filterArray = RuntimeSettings.getInstance().query(crashPayload.getDurationMs() == -1L ? System.currentTimeMillis() : crashPayload.getDurationMs());
                    JSONArray checkSumArray = CommonParams.merge(crashPayload.getHeader(), crashPayload.getBody(), filterArray);
                    CommonParams.forEachPart(info, checkSumArray, new CommonParams.PartCallback() {
                        @Override
                        public final void onPart(JSONObject jsonObject) {
                            CrashStore.getInstance();
                            CrashStore.sendReport(jsonObject, file, AppDirs.getPrefixedFile(context, crashGroup.name));
                        }
                    });
                    // When the reader cannot delete the record, it marks the record as uploaded
                    // instead.
                    if (!nativeCrashReader.delete()) {
                        nativeCrashReader.markUploaded();
                    }
                }
                CrashDispatcher.dispatch(CrashType.NATIVE, info);
            } catch (Throwable error) {
                ApmLog.getInstance();
                ErrorReporter.report(error, decrypt_string.decrypt(new int[]{11758, 160, 190, 186, 166, 177, 173, 175, 186, 173, 166}));
                // A failure removes the whole native directory so it is not parsed again.
                FileUtils.deleteFile(file);
            }
        }
    }


    /**
     * Sorts Java record entries into groups. Entries recorded as events are deleted, locked or
     * in-use entries are skipped, and plain files or directories without the required suffix are
     * deleted. Names split into at least five parts give part 0 as start time, part 1 as type tag,
     * part 2 as group name and part 4 as end time; shorter or unparsable names go to the temporary
     * group.
     */
    private void scanJavaFiles(HashMap<String, CrashGroup> map, CrashGroup crashGroup) {
        String errorTag = decrypt_string.decrypt(new int[]{58283, 229, 251, 255, 227, 244, 232, 234, 255, 232, 227});
        File[] listFiles = AppDirs.getInternalFile(this.context).listFiles();
        if (listFiles == null) {
            return;
        }
        // Reverse natural order of the paths puts names with higher leading numbers first when
        // those numbers have the same length.
        Arrays.sort(listFiles, Collections.reverseOrder());

        for (File file : listFiles) {
            try {
                // Paths stored after a failed delete in uploadJavaGroup were already uploaded, so
                // they are removed here.
                if (DatabaseManager.getInstance().hasEvent(file.getAbsolutePath())) {
                    FileUtils.deleteFile(file);
                    continue;
                }
                // These entries are left in place for a later run, neither deleted nor grouped.
                if (FileUtils.isNativeLocked(file) || JavaCrashHandler.getInstance().hasCustomParam(file.getName())) {
                    continue;
                }
                if (file.isFile() || !file.getName().endsWith(decrypt_string.decrypt(new int[]{42998, 177}))) {
                    FileUtils.deleteFile(file);
                    continue;
                }

                String[] sp = file.getName().split(decrypt_string.decrypt(new int[]{47759, 208}));
                if (sp.length < 5) {
                    crashGroup.javaFiles.add(new CrashFile(file, null));
                    continue;
                }
                long timestamp;
                long endTimestamp;
                try {
                    timestamp = Long.parseLong(sp[0]);
                    endTimestamp = Long.parseLong(sp[4]);
                } catch (Throwable parseError) {
                    crashGroup.javaFiles.add(new CrashFile(file, null));
                    ApmLog.getInstance();
                    RuntimeException runtimeException = new RuntimeException(decrypt_string.decrypt(new int[]{19977, 108, 123, 123, 41, 111, 102, 123, 100, 104, 125, 41, 106, 123, 104, 122, 97, 93, 96, 100, 108, 51}).concat(String.valueOf(file.getName())));
                    ErrorReporter.report(runtimeException, errorTag);
                    continue;
                }

                String typeTag = sp[1];
                CrashType crashType;
                if (typeTag.equals(decrypt_string.decrypt(new int[]{40314, 22, 27, 15, 20, 25, 18}))) {
                    crashType = CrashType.LAUNCH;
                } else if (typeTag.equals(decrypt_string.decrypt(new int[]{15588, 142, 133, 146, 133}))) {
                    crashType = CrashType.JAVA;
                } else if (typeTag.equals(decrypt_string.decrypt(new int[]{43528, 105, 102, 122}))) {
                    crashType = CrashType.ANR;
                } else {
                    // An unknown tag gives a null type. The record is still grouped, but
                    // prepareReport later reads it as an untyped report.
                    crashType = null;
                }

                CrashGroup namedGroup = map.get(sp[2]);
                if (namedGroup == null) {
                    namedGroup = new CrashGroup(sp[2]);
                    map.put(sp[2], namedGroup);
                }

                CrashFile crashFile = new CrashFile(file, timestamp, crashType);
                crashFile.endTime = endTimestamp;
                // Keep the earliest typed, non-ANR crash of the group as its latest entry
                if (namedGroup.latest == null || namedGroup.latest.time > crashFile.time) {
                    if (crashType != null && crashType != CrashType.ANR) {
                        // Names carrying this mark never become latest, which matches the skip
                        // mark checked in uploadJavaGroup.
                        if (!file.getName().contains(decrypt_string.decrypt(new int[]{15933, 84, 90, 83, 82, 79, 88}))) {
                            namedGroup.latest = crashFile;
                        }
                    }
                }
                // Every record that reaches this point joins its group, whether or not it became
                // latest.
                namedGroup.javaFiles.add(crashFile);
            } catch (Throwable th) {
                ApmLog.getInstance();
                ErrorReporter.report(th, errorTag);
            }
        }
    }

    /**
     * Looks at no more than the first five entries of the secondary directory. Entries that are
     * not directories with the required suffix are deleted. Each valid directory gets a group
     * keyed by its name, and the images collected from two files inside it set nativeCount and are
     * written to an archive file when there is at least one.
     */
    private void scanNativeDirs(HashMap<String, CrashGroup> map) {
        JSONArray needIncludedImages;

        File[] listFiles = AppDirs.getSecondaryFile(this.context).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }

        int i = 0;
        // Entries after the fifth are neither checked nor deleted, so they wait for a later run.
        while (i < listFiles.length && i < 5) {
            File f = listFiles[i];
            try {
                if (!f.isDirectory() || !f.getName().endsWith(decrypt_string.decrypt(new int[]{5789, 218}))) {
                    FileUtils.deleteFile(f);
                } else {
                    CrashGroup crashGroup = map.get(f.getName());
                    if (crashGroup == null) {
                        crashGroup = new CrashGroup(f.getName());
                        map.put(f.getName(), crashGroup);
                    }
                    needIncludedImages = NativeCrashScanner.collectImages(AppDirs.getDotFile(f), AppDirs.getNestedFile(f));
                    crashGroup.nativeCount = needIncludedImages.length();
                    if (crashGroup.nativeCount > 0) {
                        try {
                            // A failed archive write is ignored, and nativeCount keeps the
                            // collected count.
                            FileUtils.writeJsonArray(AppDirs.getArchiveFile(f), needIncludedImages);
                        } catch (Throwable e) {
                        }
                    }
                }
            } catch (Throwable th) {
                ApmLog.getInstance();
                ErrorReporter.report(th, decrypt_string.decrypt(new int[]{1724, 242, 236, 232, 244, 227, 255, 253, 232, 255, 244}));
                FileUtils.deleteFile(f);
            }
            i++;
        }
    }

    /**
     * Adds up to five valid directories from the state directory as NATIVE records of their
     * groups, and deletes invalid entries. A group that only has native records is created here
     * with latest left null.
     */
    private void scanNativeFiles(HashMap<String, CrashGroup> map) {
        File[] listFiles = AppDirs.getStateFile(this.context).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }

        int i = 0;
        while (i < listFiles.length && i < 5) {
            File f = listFiles[i];
            try {
                if (!f.isDirectory() || !f.getName().endsWith(decrypt_string.decrypt(new int[]{63375, 200}))) {
                    FileUtils.deleteFile(f);
                } else {
                    CrashGroup crashGroup = map.get(f.getName());
                    if (crashGroup == null) {
                        crashGroup = new CrashGroup(f.getName());
                        map.put(f.getName(), crashGroup);
                    }
                    crashGroup.nativeFiles.add(new CrashFile(f, CrashType.NATIVE));
                }
            } catch (Throwable th) {
                ApmLog.getInstance();
                ErrorReporter.report(th, decrypt_string.decrypt(new int[]{35912, 6, 24, 28, 0, 23, 11, 9, 28, 11, 0}));
                FileUtils.deleteFile(f);
            }
            i++;
        }
    }

    /**
     * Runs once per instance. Offline, it calls markDone at once, so nothing else is processed
     * this session even though the records stay on disk. Otherwise all native records are uploaded
     * before all Java records, so the native pass can choose each group's selected record first.
     */
    private void processAll() {
        if (!this.stopped && this.groups != null) {
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                markDone();
                return;
            }
            if (this.switchState == -1) {
                if (RuntimeConfig.isLoaded() && RuntimeConfig.isSwitchOn()) {
                    this.switchState = 1;
                } else {
                    this.switchState = 0;
                }
            }
            // When the switch is on, every record goes through the filter and is sent unchanged.
            // When it is off, only each group's selected record is.
            boolean isAllowed = this.switchState == 1;
            CrashFilter crashFilter = new CrashFilter(this.context);
            for (CrashGroup crashGroup : this.groups.values()) {
                uploadNativeGroup(crashGroup, isAllowed, crashFilter);
            }
            for (CrashGroup crashGroup : this.groups.values()) {
                uploadJavaGroup(crashGroup, isAllowed, crashFilter);
            }
            for (CrashGroup crashGroup : this.groups.values()) {
                // Each group's prefixed file is sent as an attachment during uploads, so it is
                // only deleted after both passes.
                FileUtils.deleteFile(AppDirs.getPrefixedFile(this.context, crashGroup.name));
            }
            crashFilter.save();
            RuntimeUtils.clear();
            markDone();
        }
    }

    /**
     * Ends this instance's work for good: stops scheduling, drops the groups and tells the native
     * side that the upload phase is over.
     */
    private void markDone() {
        this.stopped = true;
        this.groups = null;
        NativeImpl.onUploadDone();
    }

    /**
     * Processes now if the network is up and more than 5000 ms have passed since init, or no APM
     * is present, or a crash is flagged. Otherwise it checks again in 5000 ms. Example: called
     * 3000 ms after init while online with APM present, it waits and processes on the 8000 ms
     * retry.
     */
    private void scheduleProcessing() {
        if (this.stopped) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(this.context)) {
            long currentTime = System.currentTimeMillis();
            long initTime = InsightCore.getInitTime();
            if (currentTime - initTime > 5000L || !InsightCore.getConfig().isApmExists() || Npth.hasCrash()) {
                processAll();
                return;
            }
        }
        TaskExecutor.getInstance().postDelayed(this.retryTask, 5000L);
    }

    /**
     * Delayed re-entry point for scheduleProcessing, so offline waits repeat every 5000 ms until
     * the conditions hold or stopped is set.
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public final void run() {
            CrashUploader.this.scheduleProcessing();
        }
    };

    /**
     * Posted by tryFlush to run processAll on the task executor.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            CrashUploader.this.processAll();
        }
    };

    /**
     * Does nothing unless reporting is true and uploads are not stopped. Native directories are
     * scanned before Java records so that image counts exist first. The temporary group is
     * uploaded right away in reporting mode with no filter, and the rest is scheduled unless no
     * group was found.
     */
    public final void startUpload(boolean reporting) {
        if (Npth.isStopUpload()) {
            return;
        }
        if (reporting) {
            if (tempGroup == null) {
                tempGroup = new CrashGroup(decrypt_string.decrypt(new int[]{52327, 8, 11, 3, 56, 18, 18, 14, 3}));
                this.groups = new HashMap<>();
                scanNativeDirs(this.groups);
                scanJavaFiles(this.groups, tempGroup);
                // The report file is deleted after the Java scan and before the native state scan.
                FileUtils.deleteFile(AppDirs.getReportFile(this.context));
                scanNativeFiles(this.groups);
                // Nothing adds native records to the temporary group, so this call only sets its
                // selected record before the Java pass.
                uploadNativeGroup(tempGroup, true, null);
                uploadJavaGroup(tempGroup, true, null);
                tempGroup = null;
                if (this.groups.isEmpty()) {
                    markDone();
                } else {
                    scheduleProcessing();
                }
            }
            // Runs on every reporting call, even when a scan is already in progress.
            processTempFiles();
            IoUtils.flush();
        }
    }

    /**
     * Handles up to five entries of the lib directory. Names ending with the skip suffix are left
     * untouched. Other entries are parsed as reports, tagged with a fixed key and value, and sent
     * with uploadLog. Unparsable entries are deleted, and successful sends delete both the entry
     * and the summary file it names. Exceptions are reported and keep the entry for later.
     */
    private void processTempFiles() {
        String skipSuffix = decrypt_string.decrypt(new int[]{24772, 234, 165, 176, 169, 180});
        File[] files = AppDirs.getLibFile(this.context).listFiles();
        if (files == null) {
            return;
        }

        int len = files.length;
        int i = 0;
        while (i < len && i < 5) {
            File file = files[i];
            if (file.getName().endsWith(skipSuffix)) {
                CrashCallbackHolder.getInstance();
                file.getAbsolutePath();
            } else {
                try {
                    ExceptionReporter entity = FileUtils.parseReport(file.getAbsolutePath());
                    if (entity == null) {
                        FileUtils.deleteFile(file);
                    } else {
                        if (entity.getExtras() != null) {
                            entity.getExtras().put(decrypt_string.decrypt(new int[]{4046, 187, 190, 162, 161, 175, 170, 145, 189, 173, 171, 160, 171}), decrypt_string.decrypt(new int[]{38757, 9, 4, 16, 11, 6, 13, 58, 22, 6, 4, 11}));
                        }
                        if (FeatureFlags.uploadLog(FeatureFlags.getDefaultUrl(), entity.getAppVersion(), entity.getProcessName(), entity.getSessionId(), entity.getTags())) {
                            FileUtils.deleteFile(file);
                            String summary = entity.getSummary();
                            if (!TextUtils.isEmpty(summary)) {
                                FileUtils.deleteFile(new File(summary));
                            }
                        }
                    }
                } catch (Throwable th) {
                    ApmLog.getInstance();
                    ErrorReporter.report(th, decrypt_string.decrypt(new int[]{54965, 251, 229, 225, 253, 234, 246, 244, 225, 246, 253}));
                }
            }
            i++;
        }
    }

    public final boolean isStopped() {
        return this.stopped;
    }


    /**
     * Posts processAll to the executor only from the main process while not stopped. Any
     * exception, including one from the process check, is swallowed.
     */
    public final void tryFlush() {
        try {
            if (!this.stopped && SystemInfoCollector.isMainProcess(InsightCore.getContext())) {
                TaskExecutor.getInstance().post(this.flushTask);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Builds the report for one Java record directory. A plain file is deleted and gives null. An
     * untyped record is read from the same-named file inside its directory. A typed record is
     * created from the directory; ANR reports and reports without extras are returned without
     * enrichment. Other types get timestamps, header, process and status values, device id, a
     * clock snapshot and storage stats. Launch reports are finally wrapped in the shape that
     * uploadJavaGroup expects.
     */
    private ExceptionReporter prepareReport(File file, CrashType crashType, String groupName, long time, long endTime) {
        String dataKey = decrypt_string.decrypt(new int[]{16192, 36, 33, 52, 33});
        String flagKey = decrypt_string.decrypt(new int[]{60772, 17, 10, 5, 17, 16, 12, 1, 10, 16, 13, 7, 59, 18, 1, 22, 23, 13, 11, 10});
        String fallbackValue = decrypt_string.decrypt(new int[]{27497, 28, 7, 2, 7, 6, 30, 7});
        String markValue = decrypt_string.decrypt(new int[]{14649, 77, 75, 76, 92});
        String markKey = decrypt_string.decrypt(new int[]{50754, 42, 35, 49, 29, 38, 55, 47, 50});

        ExceptionReporter entity = null;
        String infoKey = decrypt_string.decrypt(new int[]{38621, 177, 178, 186, 190, 188, 169});
        String headerKey = decrypt_string.decrypt(new int[]{35908, 44, 33, 37, 32, 33, 54});
        String timeKey = decrypt_string.decrypt(new int[]{19293, 49, 60, 46, 41, 28, 49, 52, 43, 56, 9, 52, 48, 56});
        String sectionKey = decrypt_string.decrypt(new int[]{24916, 50, 61, 56, 32, 49, 38, 39});
        try {
            if (file.isFile()) {
                FileUtils.deleteFile(file);
                return null;
            }
            boolean isLaunch = crashType == CrashType.LAUNCH;
            if (crashType == null) {
                return FileUtils.readReport(new File(file, file.getName()).getAbsolutePath());
            }
            entity = FileUtils.createReport(file, crashType);
            JSONObject extras = entity.getExtras();
            // The directory is deleted but the entity is still returned; uploadJavaGroup then
            // finds no extras and deletes again.
            if (entity.getExtras() == null) {
                FileUtils.deleteFile(file);
                return entity;
            }
            if (crashType == CrashType.ANR) {
                return entity;
            }
            extras.put(decrypt_string.decrypt(new int[]{65107, 48, 33, 50, 32, 59, 12, 39, 58, 62, 54}), time);
            extras.put(decrypt_string.decrypt(new int[]{62064, 17, 0, 0, 47, 3, 4, 17, 2, 4, 47, 4, 25, 29, 21}), endTime);
            JSONObject header = extras.optJSONObject(headerKey);
            if (header == null) {
                // Without a header in the extras, one is built from the crash time. A launch
                // report removes its header from the extras because the wrapper gets it back as a
                // sibling field.
                header = Header.create(time).toJson();
            } else if (isLaunch) {
                extras.remove(headerKey);
            }
            String headerValue = header.optString(decrypt_string.decrypt(new int[]{10031, 92, 75, 68, 112, 89, 74, 93, 92, 70, 64, 65, 112, 65, 78, 66, 74}), null);
            if (headerValue == null) {
                headerValue = decrypt_string.decrypt(new int[]{49249, 80, 79, 82, 79, 89, 79, 15, 14, 20, 19, 13, 76, 19, 2, 79, 80});
            }
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{31400, 219, 204, 195, 247, 222, 205, 218, 219, 193, 199, 198}), headerValue);
            JSONArray infoArray = extras.optJSONArray(infoKey);
            if (infoArray == null || infoArray.length() == 0) {
                // The info array is collected for the group only when the report lacks one or has
                // an empty one.
                extras.put(infoKey, InfoCollector.collect(groupName));
            }
            CrashEntity.addToMap(extras, sectionKey, markKey, markValue);
            boolean hasNoContent = !IoUtils.hasContent(extras, infoKey);
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{62879, 247, 254, 236, 192, 243, 240, 248, 252, 254, 235}), String.valueOf(hasNoContent));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{25164, 33, 41, 33, 35, 62, 53, 19, 32, 41, 45, 39}), String.valueOf(CrashEntity.queryProcess(groupName)));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{55510, 176, 178, 137, 186, 179, 183, 189}), String.valueOf(CrashEntity.queryProcessState(groupName)));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{2488, 204, 208, 202, 221, 217, 220, 203, 231, 212, 221, 217, 211}), String.valueOf(CrashEntity.queryProcessFlag(groupName)));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{30554, 51, 41, 5, 108, 110, 5, 62, 63, 44, 51, 57, 63, 41}), String.valueOf(Header.queryFlag()));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{37476, 13, 23, 59, 82, 80, 59, 22, 17, 10, 16, 13, 9, 1}), String.valueOf(NativeImpl.getStatus()));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{21047, 94, 68, 104, 79, 15, 1, 104, 83, 82, 65, 94, 84, 82, 68}), String.valueOf(Header.queryMode()));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{16944, 88, 81, 67, 111, 93, 85, 93, 89, 94, 86, 95, 111, 86, 89, 92, 85}), String.valueOf(AppDirs.getFileByName(groupName).exists()));
            CrashEntity.addToMap(extras, sectionKey, decrypt_string.decrypt(new int[]{22223, 166, 188, 144, 189, 160, 160, 187}), String.valueOf(NativeCrashReader.getFailCount()));
            extras.put(decrypt_string.decrypt(new int[]{12486, 170, 167, 179, 168, 165, 174, 153, 162, 175, 162}), DeviceId.getDeviceId(context));
            extras.put(decrypt_string.decrypt(new int[]{46913, 34, 51, 32, 50, 41, 30, 52, 52, 40, 37}), file.getName());
            extras.put(decrypt_string.decrypt(new int[]{36667, 81, 82, 93, 93, 66}), RuntimeClock.Snapshot.capture());
            try {
                // Example: crash time 100000 and queried time 130000 give a difference of 30000,
                // under 60000, so the within-minute value is stored. A queried time of 200000
                // stores the other value. A query that cannot be parsed stores the fallback in
                // both places.
                long parseLong = Long.parseLong(RuntimeUtils.queryTime(time, groupName));
                long abs = Math.abs(parseLong - time);
                // Marks whether the recorded time lies within a minute of the crash time
                if (abs >= 60000L) {
                    CrashEntity.addToMap(extras, sectionKey, timeKey, decrypt_string.decrypt(new int[]{26250, 180, 170, 188, 186, 249}));
                } else {
                    CrashEntity.addToMap(extras, sectionKey, timeKey, decrypt_string.decrypt(new int[]{56698, 70, 90, 76, 74, 9}));
                }
                extras.put(timeKey, String.valueOf(parseLong));
            } catch (Throwable th) {
                extras.put(timeKey, fallbackValue);
                CrashEntity.addToMap(extras, sectionKey, timeKey, fallbackValue);
            }
            extras.put(markKey, markValue);
            String statsKey = decrypt_string.decrypt(new int[]{33331, 64, 71, 92, 65, 82, 84, 86});
            // Storage stats are added only when the report has no stats entry yet.
            if (extras.opt(statsKey) == null) {
                InsightCore.getContext();
                CrashEntity.putStorage(extras, StorageStats.getStorageStats());
            }
            if (Header.isIncomplete(header)) {
                CrashEntity.addToMap(extras, sectionKey, flagKey, flagKey);
            }
            EventDataWriter.write(extras);
            entity.getExtras().put(decrypt_string.decrypt(new int[]{7062, 227, 230, 250, 249, 247, 242, 201, 229, 245, 243, 248, 243}), decrypt_string.decrypt(new int[]{54721, 173, 160, 180, 175, 162, 169, 158, 178, 162, 160, 175}));
            if (isLaunch) {
                // Launch reports are wrapped into an array next to their header
                JSONObject wrapper = new JSONObject();
                extras.put(decrypt_string.decrypt(new int[]{11541, 112, 99, 112, 123, 97, 74, 97, 108, 101, 112}), decrypt_string.decrypt(new int[]{20408, 203, 204, 217, 202, 204, 231, 219, 202, 217, 203, 208}));
                // The extras' data field moves under another key, and the extras become the single
                // element of the wrapper's data array with the header next to it.
                extras.put(decrypt_string.decrypt(new int[]{59525, 246, 241, 228, 230, 238}), extras.remove(dataKey));
                wrapper.put(dataKey, new JSONArray().put(extras));
                wrapper.put(headerKey, header);
                entity.setExtras(wrapper);
                return entity;
            }
            extras.put(decrypt_string.decrypt(new int[]{5440, 41, 51, 10, 33, 54, 33}), 1);
            return entity;
        } catch (Throwable th) {
            FileUtils.deleteFile(file);
            ApmLog.getInstance();
            ErrorReporter.report(th, decrypt_string.decrypt(new int[]{51094, 216, 198, 194, 222, 201, 213, 215, 194, 213, 222}));
            return entity;
        }
    }
}
