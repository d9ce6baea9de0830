/*
 * Forwards plugin key/value reports to the object that PluginLoader.newPluginInstance creates,
 * cast to PluginInterface. A report is either sent at once or held in a map keyed by report type
 * until flushReports sends them all and empties the map. reportPluginLoad builds a load report
 * from LightApp's ready plugin record and the elapsed time. reportDownload builds a download
 * report and sends it using the Application held by AdSdkManager. Every send swallows its
 * exceptions, so a failed report is lost without notice.
 */
package com.galbetec;

import android.app.Application;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdRecord;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.adplugin.AdSdkManager;

import java.util.HashMap;
import java.util.Map;

public class PluginReporter {

    private static volatile PluginReporter instance;

    protected PluginReporter() {
    }

    public static PluginReporter getInstance() {
        if (null == instance) {
            synchronized (PluginReporter.class) {
                if (null == instance) {
                    instance = new PluginReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Pending reports keyed by type. Caching a type that is already present overwrites the earlier
     * report, so only the latest report per type is flushed.
     */
    private HashMap<String, HashMap<String, String>> pluginReports = new HashMap<>();

    public void flushReports(Application application) {
        try {
            // The map is cleared even when no plugin instance could be created, so the cached
            // reports are dropped. An exception while sending skips the clear and leaves the map
            // for a later flush.
            if (!pluginReports.isEmpty()) {
                PluginInterface pluginInterface = (PluginInterface) PluginLoader.newPluginInstance(application);
                for (String key : pluginReports.keySet()) {
                    if (null != pluginInterface) {
                        pluginInterface.reportPlugin(key, pluginReports.get(key));
                    }
                }
                pluginReports.clear();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends at once and creates a fresh plugin instance on each call. A null instance or any
     * exception drops the report.
     */
    public void reportPlugin(Application application, String type, HashMap<String, String> report) {
        try {
            PluginInterface pluginInterface = (PluginInterface) PluginLoader.newPluginInstance(application);
            if (null != pluginInterface) {
                pluginInterface.reportPlugin(type, report);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the Application from AdSdkManager rather than from a parameter, so nothing is sent
     * until that manager holds one.
     */
    public void reportPluginMap(Map<String, String> report) {
        try {
            Application application = AdSdkManager.getInstance().getAppContext();
            if (null != application) {
                PluginInterface pluginInterface = (PluginInterface) PluginLoader.newPluginInstance(application);
                if (null != pluginInterface) {
                    pluginInterface.reportPlugin(report);
                }
            }
        } catch (Exception e) {
        }
    }

    public void cacheReport(String type, HashMap<String, String> report) {
        pluginReports.put(type, report);
    }

    /**
     * Builds a load report from the ready plugin's type, tag, version and hash, plus the elapsed
     * time. If forceReport is true it is sent now; otherwise it waits in the cache for
     * flushReports.
     */
    public void reportPluginLoad(Application application, String clsName, long time, int stage, boolean forceReport) {
        HashMap<String, String> map = new HashMap<>();
        AdRecord pluginRecord = LightApp.getInstance().getReadyPlugin();
        if (pluginRecord == null) {
            // No plugin is loaded (the embedded SDK's fallback ran): the report carries an empty record.
            pluginRecord = new AdRecord();
        }
        String value = String.valueOf(pluginRecord.type);
        map.put(decrypt_string.decrypt(new int[]{21680, 192, 220, 197, 215, 217, 222, 227, 198}), value);
        value = String.valueOf(pluginRecord.tag);
        map.put(decrypt_string.decrypt(new int[]{38472, 56, 36, 61, 47, 33, 38, 27, 62, 6}), value);
        value = String.valueOf(pluginRecord.versionCode);
        map.put(decrypt_string.decrypt(new int[]{4612, 116, 104, 113, 99, 109, 106, 69, 116, 109, 82, 97, 118, 119, 109, 107, 106}), value);
        // The class name is added only when stage is -1.
        if (stage == -1) {
            map.put(decrypt_string.decrypt(new int[]{57757, 239, 248, 252, 238, 242, 243}), clsName);
        }

        // Elapsed milliseconds since the caller's start time. For example, a time of 1000 with the
        // clock at 1250 records 250.
        value = String.valueOf(System.currentTimeMillis() - time);
        map.put(decrypt_string.decrypt(new int[]{2170, 22, 21, 27, 30, 46, 19, 23, 31}), value);

        value = String.valueOf(stage);
        map.put(decrypt_string.decrypt(new int[]{46672, 32, 60, 37, 55, 57, 62, 28, 63, 49, 52, 3, 36, 49, 36, 37, 35}), value);

        value = String.valueOf(pluginRecord.hash);
        map.put(decrypt_string.decrypt(new int[]{19093, 230, 225, 231, 244, 225, 240, 242, 236, 220, 241}), value);
        // Every load report uses this same type key, so cached load reports replace each other
        // until they are flushed.
        String type = decrypt_string.decrypt(new int[]{53574, 116, 114, 114});
        if (forceReport) {
            PluginReporter.getInstance().reportPlugin(application, type, map);
        } else {
            PluginReporter.getInstance().cacheReport(type, map);
        }
    }

    public void reportDownload(String type, String tag, String version, int result, String reason, String md5, boolean inLocal) {
        Map<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{1795, 103, 111, 83, 111, 118, 100, 106, 109, 80, 117}), type);
        params.put(decrypt_string.decrypt(new int[]{5955, 39, 47, 19, 47, 54, 36, 42, 45, 16, 53, 13}), tag);
        params.put(decrypt_string.decrypt(new int[]{29867, 207, 199, 251, 199, 222, 204, 194, 197, 234, 219, 194, 253, 206, 217, 216, 194, 196, 197}), version);
        params.put(decrypt_string.decrypt(new int[]{24422, 5, 0, 20, 9, 11}), decrypt_string.decrypt(new int[]{17305, 171, 173, 171}));
        params.put(decrypt_string.decrypt(new int[]{58978, 18, 14, 23, 5, 11, 12, 38, 14, 49, 22, 3, 22, 23, 17}), String.valueOf(result));
        // A reason is added only when result is 0. PluginUpdater passes 0 from its download error
        // callback and 1 when the download completes.
        if (result == 0) {
            params.put(decrypt_string.decrypt(new int[]{8398, 188, 171, 175, 189, 161, 160}), reason);
        }
        // String.valueOf turns a null hash into the text "null" instead of failing.
        params.put(decrypt_string.decrypt(new int[]{42719, 172, 171, 173, 190, 171, 186, 184, 166, 150, 187}), String.valueOf(md5));
        params.put(decrypt_string.decrypt(new int[]{47215, 6, 28, 45, 29, 10, 14, 4, 31, 0, 6, 1, 27, 43, 3}), inLocal ? decrypt_string.decrypt(new int[]{46801, 224}) : decrypt_string.decrypt(new int[]{59396, 52}));
        PluginReporter.getInstance().reportPluginMap(params);
    }

}
