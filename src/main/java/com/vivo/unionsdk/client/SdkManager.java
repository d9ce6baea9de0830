/*
 * Process-wide singleton that starts the SDK. initSdk does its work only on the first call: it
 * loads the real client through ClientLoader and, in the meantime, hands out a proxy client whose
 * calls are queued on an InitQueue instead of running directly. When loading completes,
 * ClientInitListener stores the client here and asks the same InitQueue to init it with configMap
 * and the callbacks. Config reaches configMap from VivoConfigInfo and putConfig. initSdk may also
 * install a process-wide HTTPS hostname verifier driven by stored config. Activity information is
 * collected from registration until takeActivityInfos hands it over once.
 */
package com.vivo.unionsdk.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.m.b.init.InitQueue;
import com.vivo.unionsdk.m.b.init.MethodInvoker;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.LoadEventReporter;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.activity.cache.ActivityCache;
import com.vivo.unionsdk.manifest.EnvChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.net2.HostnameChecker;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {
    /**
     * Created lazily by getClient; one proxy serves the whole process.
     */
    private ISdkClient proxyClient;
    /**
     * Null until ClientInitListener runs.
     */
    ISdkClient sdkClient;
    ISdkClient loadedClient;
    SdkInitCallback initCallback;
    private Context appContext;
    /**
     * Stays 1 until initSdk copies the value from the config; the proxy passes it to
     * SdkInitializer when it re-enables it.
     */
    private int appType = 1;
    /**
     * Fallback check for hosts that are not in the configured list inside the installed default
     * verifier.
     */
    private final HostnameVerifier hostnameVerifier = new HostnameChecker(false);
    /**
     * Shared with ClientInitListener, which passes it to the dispatcher's init.
     */
    final Map<String, String> configMap = new HashMap();
    /**
     * Receives both the queued proxy calls and the init calls from both init paths.
     */
    final InitQueue callDispatcher = new InitQueue();
    /**
     * Set to null by takeActivityInfos, which is why both initSdk and takeActivityInfos check it
     * first.
     */
    private ActivityCache activityInfoLoader = new ActivityCache();
    /**
     * Method names subject to double-call interception; deviceIdMethods adds further names that
     * trigger a device id fetch.
     */
    private static final Set<String> interceptedMethods = new HashSet();
    private static final Set<String> deviceIdMethods = new HashSet();

    private SdkManager() {
    }

    private ISdkClient createProxyClient() {
        // Every call made through the proxy is queued on the dispatcher.
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                // For names in interceptedMethods, DoubleCallInterceptor decides using the full
                // generic signature; an intercepted call is logged and dropped without being
                // queued.
                boolean contain = SdkManager.interceptedMethods.contains(method.getName());
                String tag = decrypt_string.decrypt(new int[]{26140, 79, 120, 119, 85, 114, 117, 104, 81, 125, 114, 125, 123, 121, 110});
                if (contain && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{43425, 250, 226, 205, 200, 196, 207, 213, 252, 232, 198, 207, 206, 211, 196, 197, 128, 129, 200, 207, 215, 206, 202, 196, 129, 210, 197, 202, 129, 192, 209, 200, 129, 204, 206, 211, 196, 129, 213, 201, 192, 207, 129, 206, 207, 194, 196, 129, 200, 207, 129, 144, 242, 129, 155, 129}) + method.toGenericString());
                    return null;
                } else {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{49585, 234, 242, 221, 216, 212, 223, 197, 236, 212, 223, 192, 196, 212, 196, 212, 145, 194, 213, 218, 145, 208, 193, 216, 145, 139, 145}) + method.toGenericString() + decrypt_string.decrypt(new int[]{4652, 0, 12, 69, 95, 12, 72, 85, 66, 77, 65, 69, 79, 12, 17, 12}) + Helpers.isDynamicEnv());
                    String name = method.getName();
                    // One fixed method name makes the proxy re-enable SdkInitializer with the app
                    // type saved by initSdk, or 1 if initSdk has not run.
                    if (TextUtils.equals(decrypt_string.decrypt(new int[]{45459, 252, 253, 195, 225, 250, 229, 242, 240, 234, 210, 244, 225, 246, 246, 247}), name)) {
                        SdkInitializer.getInstance().setEnabled(true, SdkManager.this.appType);
                    }

                    // Device ids are fetched before queuing; a failure is only logged, so the call
                    // is still queued.
                    if (SdkManager.deviceIdMethods.contains(method.getName())) {
                        try {
                            MiitIds.getDeviceAvalidIds(SdkManager.this.appContext);
                        } catch (Throwable error) {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{860, 59, 57, 40, 24, 57, 42, 53, 63, 57, 29, 42, 61, 48, 53, 56, 21, 56, 47}), error);
                        }
                    }

                    // The method and its arguments are captured and queued; InitQueue decides when
                    // they run against the real client.
                    MethodInvoker invoker = new MethodInvoker(method, args);
                    SdkManager.this.callDispatcher.enqueue(invoker);
                    // Only a warning: the call is queued whether or not the client has loaded.
                    if (SdkManager.this.sdkClient == null) {
                        LOG.w(tag, decrypt_string.decrypt(new int[]{9159, 156, 132, 171, 174, 162, 169, 179, 154, 131, 162, 171, 166, 190, 231, 174, 169, 177, 168, 172, 162, 231, 180, 163, 172, 231, 166, 183, 174, 231, 165, 162, 164, 166, 178, 180, 162, 231, 180, 163, 172, 231, 174, 180, 231, 165, 162, 174, 169, 160, 231, 174, 169, 174, 179, 231, 253, 231}) + method.toGenericString());
                    }

                    // Every queued call returns null, so callers cannot read return values through
                    // the proxy.
                    return null;
                }
            }
        };
        // The proxy implements only ISdkClient and is defined in SdkManager's class loader.
        return (ISdkClient)Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    public static SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the same proxy on every call after the first; initSdk calls it so the proxy exists
     * before loading starts.
     */
    public ISdkClient getClient() {
        if (this.proxyClient == null) {
            this.proxyClient = this.createProxyClient();
        }

        return this.proxyClient;
    }

    /**
     * Before the client has loaded this is SdkManager's own loader; afterwards it is the loader
     * that defined the loaded client's class.
     */
    public ClassLoader getClientClassLoader() {
        return this.sdkClient == null ? SdkManager.class.getClassLoader() : this.sdkClient.getClass().getClassLoader();
    }

    private void setupHostnameVerifier(Context context) {
        String defaultValue = decrypt_string.decrypt(new int[]{35981});
        String skipValue = decrypt_string.decrypt(new int[]{40072, 238, 233, 228, 251, 237});

        try {
            // With skipValue passed as the default, setup continues only when the stored flag is
            // present and differs from skipValue.
            boolean isVerifyCert = !TextUtils.equals(ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{6306, 202, 205, 209, 214, 224, 206, 205, 193, 201, 241, 213, 203, 214, 193, 202}), skipValue), skipValue);
            if (!isVerifyCert) {
                return;
            }

            // A second gate: the app's package name must appear as a substring of a stored list,
            // so a name that is part of a longer entry also passes.
            boolean bp = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{44969, 193, 198, 218, 221, 235, 197, 198, 202, 194, 249, 200, 202, 194, 200, 206, 204, 218}), defaultValue).contains(context.getPackageName());
            if (!bp) {
                return;
            }

            // Read once at install time; later config changes do not reach the installed verifier.
            final String whiteListHosts = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{6378, 130, 133, 153, 158, 168, 134, 139, 137, 129, 166, 131, 153, 158}), defaultValue);
            // Replaces the default verifier that HttpsURLConnection instances created afterwards
            // in this process pick up.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    // Substring match: any hostname contained in the stored string is rejected;
                    // every other host goes to HostnameChecker, and an exception from it also
                    // counts as a rejection.
                    if (!TextUtils.isEmpty(whiteListHosts) && whiteListHosts.contains(hostname)) {
                        LOG.e(decrypt_string.decrypt(new int[]{21971, 128, 183, 184, 154, 189, 186, 167, 158, 178, 189, 178, 180, 182, 161}), decrypt_string.decrypt(new int[]{35596, 122, 105, 126, 101, 106, 117, 32, 44, 101, 127, 44, 101, 98, 44, 120, 100, 105, 44, 110, 96, 109, 111, 103, 96, 101, 127, 120}));
                        return false;
                    } else {
                        try {
                            return SdkManager.this.hostnameVerifier.verify(hostname, session);
                        } catch (Exception error) {
                            return false;
                        }
                    }
                }
            });
        } catch (Exception error) {
            // A failure while reading config leaves the previous default verifier in place.
            LOG.e(decrypt_string.decrypt(new int[]{39092, 231, 208, 223, 253, 218, 221, 192, 249, 213, 218, 213, 211, 209, 198}), decrypt_string.decrypt(new int[]{49438, 77, 105, 119, 106, 125, 118, 78, 113, 114, 119, 125, 103, 83, 127, 112, 127, 121, 123, 108}), error);
        }

    }

    public void initSdk(Context context, final String appId, final VivoConfigInfo config) {
        // appContext is set only below, so a repeated initSdk does nothing once the first call has
        // stored a context.
        if (this.appContext == null) {
            EnvChecker.verifySdkInterfaces();
            // ConfigManager is initialized before setupHostnameVerifier reads from it.
            ConfigManager.getInstance().init(context);
            final LoadEventReporter.Record record = new LoadEventReporter.Record();
            final long startTime = System.currentTimeMillis();
            // The proxy later uses this application context for the device id fetch.
            this.appContext = context.getApplicationContext();

            StabilityReporter.getInstance().init(context);
            if (this.activityInfoLoader != null) {
                this.activityInfoLoader.register(context);
            }

            // configMap and appType are filled before loading starts, so the listener's init and
            // the proxy see the config values.
            config.appendToMap(this.configMap);
            this.appType = config.getAppType();
            SdkInitializer.getInstance().setEnabled(config.isPassPrivacy(), config.getAppType());
            // Creates the proxy before the load so calls made during loading are queued rather
            // than lost.
            this.getClient();
            this.setupHostnameVerifier(context);
            final ClientLoader loader = new ClientLoader();

            // The listener may be called after load returns; it carries record and startTime so it
            // can fill loadTime and totalTime.
            loader.load(context, new ClientInitListener(this, loader, record, startTime, context, appId, config), config.getAppType());
            // Taken as soon as load returns. Load time is recorded separately by
            // ClientInitListener.
            record.initTime = System.currentTimeMillis() - startTime;
        }
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String val) {
        this.configMap.put(key, val);
    }

    /**
     * Skips loading and the once-only guard and runs the dispatcher's init at once with whatever
     * loadedClient holds now, which is null before ClientInitListener runs; its own callback only
     * logs, so the manager's initCallback is not called on this path.
     */
    public void initSdkAsync(Context context, String appId, VivoConfigInfo config) {
        config.appendToMap(this.configMap);
        this.callDispatcher.init(this.loadedClient, context, appId, this.configMap, new SdkInitCallback() {
            public void onInitFinished() {
                LOG.i(decrypt_string.decrypt(new int[]{56442, 41, 30, 17, 51, 20, 19, 14, 55, 27, 20, 27, 29, 31, 8}), decrypt_string.decrypt(new int[]{45761, 165, 174, 133, 164, 166, 179, 160, 165, 164, 237, 225, 165, 164, 166, 179, 160, 165, 164, 225, 162, 173, 168, 164, 175, 181, 225, 168, 175, 168, 181, 225, 174, 170, 224}));
            }
        }, config.getInitCallback());
    }

    /**
     * Sends four parameters: one constant entry, the tag, the event id, and a flag that is the
     * first fixed string when tag equals it and a second fixed string otherwise.
     */
    public void reportEvent(Context context, String tag, String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{13101, 70, 72, 84}), decrypt_string.decrypt(new int[]{53286, 21, 30, 22}));
        params.put(decrypt_string.decrypt(new int[]{62809, 58, 54, 61, 60}), tag);
        params.put(decrypt_string.decrypt(new int[]{22477, 191, 168, 172, 190, 162, 163}), eventId);
        String string = decrypt_string.decrypt(new int[]{43496, 216});
        if (!TextUtils.equals(string, tag)) {
            string = decrypt_string.decrypt(new int[]{62201, 200});
        }

        params.put(decrypt_string.decrypt(new int[]{33013, 156, 134, 134, 128, 150}), string);
        ReportSender.reportWithDefaults(params, context);
    }

    /**
     * One-shot: the first call unregisters the cache, returns what it collected and drops it;
     * every later call returns an empty SparseArray.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        if (this.activityInfoLoader == null) {
            return new SparseArray();
        } else {
            this.activityInfoLoader.unregister(context);
            SparseArray<ActivityInfo> activityInfos = this.activityInfoLoader.getActivities();
            this.activityInfoLoader = null;
            return activityInfos;
        }
    }

    static {
        // Filled once at class load; deviceIdMethods takes all intercepted names plus further
        // ones, so an intercepted call that is not dropped also triggers the device id fetch.
        interceptedMethods.add(decrypt_string.decrypt(new int[]{25851, 139, 154, 130, 173, 201}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{40023, 39, 54, 46, 1, 101, 25, 56, 32}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{51120, 220, 223, 215, 217, 222}));
        interceptedMethods.add(decrypt_string.decrypt(new int[]{60658, 150, 157, 177, 147, 158, 158}));
        deviceIdMethods.addAll(interceptedMethods);
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{2684, 14, 25, 31, 20, 29, 14, 27, 25}));
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{10856, 24, 9, 17, 59, 1, 15, 6}));
        deviceIdMethods.add(decrypt_string.decrypt(new int[]{19086, 254, 239, 247, 217, 231, 250, 230, 230, 225, 226, 234}));
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        private SingletonHolder() {
        }
    }
}
