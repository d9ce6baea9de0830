/*
 * Builds and sends report requests. report fills a caller's map through fillParams with device,
 * app, time, version and optional channel fields, then hands it to DataRequester with one of two
 * endpoints chosen by contentType. A lazily created singleton holds the application context, a
 * Handler on its own background thread, and a cached uuid that getUuid loads from AppPrefs or
 * generates once and stores. fillParams ends with fillDeviceIds, which adds device identifier
 * fields unless the map's entries match one of its skip cases; ReportSender also calls
 * fillDeviceIds directly for payment reports.
 */
package com.vivo.unionsdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.prefs.ConfigStore;
import com.vivo.unionsdk.prefs.DeviceIdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportParams {
    /**
     * Single shared instance, created by the first getInstance call and never reset.
     */
    private static ReportParams instance = null;
    private Context appContext;
    /**
     * Handler bound to the looper of the dedicated background thread started in the constructor;
     * handed out through getHandler.
     */
    private Handler handler = null;
    /**
     * Cached report uuid, empty until getUuid first loads or creates it.
     */
    private String uuid;

    /**
     * Values for which fillDeviceIds adds no device identifiers, matched by exact string equality
     * against one entry of the params map; built once at class load by an instance initializer on
     * an anonymous subclass.
     */
    private static final List<String> ignoredPackages = new ArrayList<String>() {
        {
            add(decrypt_string.decrypt(new int[]{15900, 45, 44, 36}));
            add(decrypt_string.decrypt(new int[]{19555, 82, 87, 81}));
            add(decrypt_string.decrypt(new int[]{39221, 5, 7, 1}));
            add(decrypt_string.decrypt(new int[]{53489, 200, 193, 194, 195}));

            add(decrypt_string.decrypt(new int[]{42781, 36, 45, 44, 36}));
            add(decrypt_string.decrypt(new int[]{47354, 195, 202, 206, 207}));
            add(decrypt_string.decrypt(new int[]{54444, 149, 156, 152, 155}));
            add(decrypt_string.decrypt(new int[]{21603, 90, 83, 87, 91}));

            add(decrypt_string.decrypt(new int[]{29346, 155, 146, 150, 148}));
            add(decrypt_string.decrypt(new int[]{50526, 103, 110, 107, 111}));
            add(decrypt_string.decrypt(new int[]{35559, 222, 215, 210, 213}));
            add(decrypt_string.decrypt(new int[]{59009, 184, 177, 180, 177}));
        }
    };

    /**
     * Private so only getInstance creates it; it starts a named HandlerThread at once, and no
     * method here quits that thread.
     */
    private ReportParams(Context appContext) {
        this.appContext = appContext;

        HandlerThread hThread =
                new HandlerThread(decrypt_string.decrypt(new int[]{
                        61502, 72, 87, 72, 81, 75, 80, 87, 81, 80,
                        97, 74, 76, 95, 93, 85, 97, 73, 81, 76,
                        85, 91, 76, 97, 74, 86, 76, 91, 95, 90
                }));
        // The thread must be started before getLooper is called, since HandlerThread returns a
        // null looper for a thread that is not alive.
        hThread.start();
        handler = new Handler(hThread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create a single instance; it keeps the application
     * context, not the passed one, and later calls ignore their context argument.
     */
    public synchronized static ReportParams getInstance(Context context) {
        if (instance == null) {
            instance = new ReportParams(context.getApplicationContext());
        }

        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 数据上报
     */
    public static void report(HashMap<String, String> pars, Context context, int contentType, String packageName,
                              String displayName, String appId, boolean withChannel) {

        // A null map is replaced so callers may pass null; the new map is local, so such a caller
        // never sees the filled values.
        if (pars == null) {
            pars = new HashMap<>();
        }
        // fillParams writes into pars in place and replaces any caller entries under the same
        // keys.
        fillParams(pars, context, contentType, packageName, displayName, appId, withChannel);

        // No listener or parser is given, so the response and any failure go unobserved here.
        DataRequester.request(parseContentType(contentType), pars, null, null);
    }

    // 根据类型选择上报地址
    private static String parseContentType(int contentType){
        // contentType 0 selects the first endpoint; every other value, negatives included, selects
        // the second.
        if(contentType == 0){
            return decrypt_string.decrypt(new int[]{62115,203,215,215,211,208,153,140,140,208,215,142,204,197,197,207,202,205,198,196,194,206,198,141,213,202,213,204,141,192,204,206,141,192,205});
        }
        return decrypt_string.decrypt(new int[]{4858,146,142,142,138,137,192,213,213,137,142,215,149,148,150,147,148,159,157,155,151,159,212,140,147,140,149,212,153,149,151,212,153,148});
    }

    /**
     * Checks the memory cache, then AppPrefs, and only when both are empty generates a random UUID
     * and persists it, so the same value carries over between runs.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = AppPrefs.getInstance(appContext).getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                AppPrefs.getInstance(appContext).setUuid(uuid);
            }
        }

        return uuid;
    }

    /**
     * Adds the common report fields to pars; later puts win on equal keys, and fillDeviceIds runs
     * last so it reads whatever pars holds by then.
     */
    private static void fillParams(HashMap<String, String> pars, Context context, int contentType, String packageName,
                                   String displayName, String appId, boolean withChannel) {
        if (pars == null) {
            pars = new HashMap<>();
        }

        // With no display name, plugin metadata for packageName supplies both the display name and
        // the app id, replacing any appId argument; with no plugin, the current account name from
        // PluginManager is used and appId stays as passed.
        if (TextUtils.isEmpty(displayName)) {
            PluginInfo pi = PluginManager.getInstance().findPlugin(packageName);
            if (pi != null) {
                displayName = pi.getDisplayName();
                appId = pi.getAppId();
            } else {
                displayName = PluginManager.getInstance().getCurrentAccount();
            }
        }

        String model = Device.getProductName();
        pars.put(decrypt_string.decrypt(new int[]{18594,207,205,198,199,206}), model);

        String uuid = getInstance(context).getUuid();
        pars.put(decrypt_string.decrypt(new int[]{44506,175,169,191,168,179,190}), uuid);

        // Epoch milliseconds as a decimal string.
        String time = String.valueOf(System.currentTimeMillis());
        pars.put(decrypt_string.decrypt(new int[]{29854,251,232,251,240,234,202,247,243,251}), time);

        // Also records the Date text form; a failure here is only logged, and the remaining fields
        // are still filled.
        try {
            pars.put(decrypt_string.decrypt(new int[]{10239,154,137,154,145,139,187,158,139,154}), String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{48959,107,77,94,92,84,114,94,81,94,88,90,77}), e.toString());
        }

        String sdkVersionName = Helpers.formatPackageVersion(context);
        pars.put(decrypt_string.decrypt(new int[]{25346,116,103,112,113,107,109,108}), sdkVersionName);

        // contentType is sent in the payload as well as choosing the endpoint in parseContentType.
        pars.put(decrypt_string.decrypt(new int[]{3638,87,70,70,66,79,70,83}), String.valueOf(contentType));

        pars.put(decrypt_string.decrypt(new int[]{16505,9,24,26,18,24,30,28,55,24,20,28}), packageName);

        pars.put(decrypt_string.decrypt(new int[]{27277,253,230,234,227,236,224,232}), decrypt_string.decrypt(new int[]{64679,196,200,202,137,209,206,209,200,137,212,195,204,215,203,210,192,206,201,137,212,195,204}));

        pars.put(decrypt_string.decrypt(new int[]{37967,32,63,42,33,38,43}), displayName);

        pars.put(decrypt_string.decrypt(new int[]{49292,255,249,238,227,252,233,226,229,232}), appId);

        // The app version field is added only when SdkInitializer reports enabled: the version
        // code of a fixed package with a constant suffix appended.
        if (SdkInitializer.getInstance().getEnabled()) {
            String versionName = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{
                    10635,232,228,230,165,253,226,253,228,165,248,239,224,251,231,254,236,226,229
            })) + decrypt_string.decrypt(new int[]{46698});

            pars.put(decrypt_string.decrypt(new int[]{64501,148,133,158,163,144,135}), versionName);
        }

        // Platform API level, for example "29".
        String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        pars.put(decrypt_string.decrypt(new int[]{21054,95,80,90,76,81,87,90,104,91,76}), sdkVersion);

        // A constant prefix followed by ClientSession's version code.
        String verison = decrypt_string.decrypt(new int[]{38935, 100, 115, 124, 72}) + ClientSession.getInstance().getVersionCode();
        pars.put(decrypt_string.decrypt(new int[]{45841,126,99,120,118,120,127,66,117,122,71,116,99}), verison);

        // The channel field is added only when withChannel is true; the ReportSender overloads
        // that take no flag pass true.
        if (withChannel) {
            String channel = ChannelManager.getInstance().getChannel();
            pars.put(decrypt_string.decrypt(new int[]{9484,111,100,109,98,98,105,96,69,98,106,99}), channel);
        }

        fillDeviceIds(pars, context);
    }

    /**
     * Reads two existing entries of pars first. It returns without adding anything when the first
     * entry is in ignoredPackages, or equals one of two specific values while the app id entry is
     * empty; both cases log. Otherwise, when Device.isSupportVaid holds, it puts a vaid and an
     * identifier field; when unsupported, no identifier fields are added. For an empty map the
     * first entry is null, so TextUtils.isEmpty skips the list check and TextUtils.equals fails
     * both comparisons, and neither return fires.
     */
    public static void fillDeviceIds(HashMap<String, String> pars, Context context) {
        String name = pars.get(decrypt_string.decrypt(new int[]{37496,19,29,1}));
        if (!TextUtils.isEmpty(name) && ignoredPackages.contains(name)) {
            LOG.i(decrypt_string.decrypt(new int[]{
                            22438,242,212,199,197,205,235,199,200,199,193,195,212
                    }),
                    decrypt_string.decrypt(new int[]{
                            55143,6,3,3,38,17,6,11,14,3,46,3,20,55,6,21,6,10,20,75,71,9,8,19,71,6,11,11,8,16,70
                    }));
            return;
        }

        String appId = pars.get(decrypt_string.decrypt(new int[]{
                12490,165,186,175,164,163,174
        }));

        if ((TextUtils.equals(name, decrypt_string.decrypt(new int[]{16430,31,30,23})) || TextUtils.equals(name, decrypt_string.decrypt(new int[]{27487,111,109,106}))) && TextUtils.isEmpty(appId)) {
            LOG.i(decrypt_string.decrypt(new int[]{
                            22438,242,212,199,197,205,235,199,200,199,193,195,212
                    }),
                    decrypt_string.decrypt(new int[]{61206,119,114,114,87,96,119,122,127,114,95,114,101,70,119,100,119,123,101,58,54,120,121,98,54,122,121,113,127,120,58,54,120,121,98,54,119,122,122,121,97,55}));
            return;
        }

        if (Device.isSupportVaid()) {
            // When no IdInfo is available, both fields are set to the same constant default.
            IdInfo id = Device.getDeviceAvalidIds(context);
            if (id != null) {
                pars.put(decrypt_string.decrypt(new int[]{50259,37,50,58,55}), id.getVaid());
                String identifier = decrypt_string.decrypt(new int[]{57852});
                // Only a DeviceIdInfo carries an identifier; any other IdInfo keeps the constant
                // default.
                if (id instanceof DeviceIdInfo) {
                    identifier = ((DeviceIdInfo) id).getIdentifier();
                }

                final String identifierKey = decrypt_string.decrypt(new int[]{17080,215,217,209,220});
                final String defaultValue = decrypt_string.decrypt(new int[]{57852});
                // An empty identifier falls back to the value ConfigStore holds under the same
                // key, with the constant as its default.
                identifier = TextUtils.isEmpty(identifier) ?
                             new ConfigStore(context).getValue(identifierKey, defaultValue) :
                             identifier;

                pars.put(identifierKey, identifier);
            } else {
                pars.put(decrypt_string.decrypt(new int[]{17080,215,217,209,220}), decrypt_string.decrypt(new int[]{57852}));
                pars.put(decrypt_string.decrypt(new int[]{50259,37,50,58,55}), decrypt_string.decrypt(new int[]{57852}));
            }
        }
    }
}
