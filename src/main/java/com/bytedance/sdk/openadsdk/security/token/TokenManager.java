/*
 * Holds one process-wide instance that sets up the security SDK and tracks the token that SDK
 * reports. The constructor derives a collection level from AdConfig and then calls initMetasec.
 * initMetasec builds the SDK configuration through the u_2 builder, registers an observer that
 * stores each reported token, passes the result to z.u with the app context, and obtains a client
 * object. The enabled flag records whether that sequence finished without throwing. While it is
 * false, every instance method returns early or returns an empty map. init must run before
 * getInstance returns anything but null. The static getToken falls back to SettingsCache when no
 * token is held in memory.
 */
package com.bytedance.sdk.openadsdk.security.token;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.init.config.model.AdConfig;
import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.f;
import com.volcengine.mobsecBiz.metasec.ml.z;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TokenManager {

    /**
     * The field is volatile so the double-checked locking in init never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile TokenManager instance;

    private final String appId;
    private final AtomicBoolean initialized;

    /**
     * The level starts at 99999 and is lowered to 810 or 290 by the constructor, depending on the
     * config.
     */
    private volatile int configLevel;
    private volatile boolean enabled;
    /**
     * The last device id forwarded to the client. It is still null when initMetasec hands it to
     * the builder, because it is assigned just before that call.
     */
    private volatile String extraInfo;
    /**
     * Filled lazily by ensureClient. It can stay null if the lookup returns null, so every user
     * checks it again.
     */
    private f client;

    /**
     * The token starts as an empty string, so the first getToken call reads the value stored in
     * SettingsCache.
     */
    private static volatile String token;
    static {
        token = "";
    }

    private TokenManager(String appId, AdConfig config) {
        this.initialized = new AtomicBoolean(false);
        // Example: with collection, tracking and device info all on but full collection off, the
        // level is 810. If any of the first three is off, it is 290. With a null config it stays
        // 99999.
        this.configLevel = 99999;
        // Lower the collection level when the config restricts it
        if (config != null) {
            if (!config.isCollectionEnabled() || !config.isTrackingEnabled() || !config.isDeviceInfoEnabled()) {
                this.configLevel = 290;
            } else if (!config.isFullCollectionEnabled()) {
                this.configLevel = 810;
            }
        }
        // On builds with VERSION_CODE 4600 or higher, turning off security collection forces the
        // level to 290. This overrides either value chosen above.
        if (SdkConstants.VERSION_CODE >= 4600 && config != null && !config.isSecurityCollectionEnabled()) {
            this.configLevel = 290;
        }
        this.extraInfo = null;
        this.appId = appId;
        // initMetasec reads appId and configLevel, so both must be assigned before this call.
        this.enabled = initMetasec();
    }

    /**
     * Only the first call builds the instance. appId and config from later calls are ignored.
     */
    public static TokenManager init(String appId, AdConfig config) {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager(appId, config);
                }
            }
        }
        return instance;
    }

    public static TokenManager getInstance() {
        return instance;
    }

    /**
     * Returns true only if every step below finishes. Any Throwable is logged and turned into
     * false, which leaves the manager disabled.
     */
    private boolean initMetasec() {
        String sdkKey = decrypt_string.decrypt(new int[]{62061, 92, 94, 90, 92});
        try {
            Context context = SdkContext.getContext();
            String appId = this.appId;
            int configLevel = this.configLevel;

            String metasecLicense = decrypt_string.decrypt(new int[]{62145, 149, 137, 152, 135, 167, 169, 165, 240, 247, 246, 152,
                    238, 132, 181, 171, 238, 139, 135, 136, 234, 142, 152, 169, 134, 175, 128, 178, 136, 169, 130, 183,
                    136, 153, 138, 144, 163, 163, 138, 180, 178, 173, 167, 147, 140, 142, 247, 153, 144, 172, 130, 180,
                    155, 136, 172, 176, 142, 184, 173, 171, 184, 135, 247, 165, 144, 248, 241, 241, 137, 184, 249, 164,
                    162, 144, 187, 148, 162, 137, 180, 246, 243, 170, 178, 246, 153, 183, 183, 175, 162, 176, 181, 246,
                    131, 155, 171, 167, 245, 151, 146, 181, 169, 238, 142, 187, 155, 163, 139, 173, 133, 139, 176, 181,
                    160, 184, 184, 243, 173, 162, 163, 244, 172, 176, 130, 144, 148, 187, 132, 244, 167, 136, 183, 135,
                    153, 128, 155, 170, 184, 185, 173, 234, 146, 147, 187, 134, 175, 187, 148, 174, 171, 131, 162, 184,
                    176, 136, 149, 155, 242, 163, 134, 147, 183, 181, 164, 140, 168, 234, 176, 180, 238, 240, 244, 174,
                    138, 140, 242, 131, 150, 152, 241, 136, 133, 139, 248, 147, 184, 244, 135, 148, 134, 167, 187, 181,
                    234, 135, 184, 130, 176, 183, 155, 136, 249, 145, 135, 144, 143, 128, 187, 183, 155, 153, 162, 150,
                    137, 173, 139, 174, 147, 153, 184, 165, 155, 148, 171, 148, 163, 181, 132, 184, 238, 128, 135, 148,
                    183, 180, 178, 136, 142, 240, 137, 133, 185});

            com.volcengine.mobsecBiz.metasec.ml.u.u_2 builder = new com.volcengine.mobsecBiz.metasec.ml.u.u_2(sdkKey, appId,
                    metasecLicense, configLevel);
            // Every reported token replaces the static field, even an empty one. Only non-empty
            // tokens are saved to SettingsCache, so after an empty report getToken falls back to
            // the last saved value.
            builder.u(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(String s) {
                    token = s;
                    if (!TextUtils.isEmpty(s)) {
                        SettingsCache.getInstance().setQueryParams(s);
                    }
                }
            });
            // The extra key/value pair is added only when SdkManager reports that extra params are
            // not disabled.
            if (!SdkManager.getInstance().isExtraParamDisabled()) {
                String key = decrypt_string.decrypt(new int[]{14742, 253, 197, 167});
                String value = decrypt_string.decrypt(new int[]{7080, 153});

                builder.u(key, value);
            }

            z.u(context, builder
                    .u(this.extraInfo)
                    .u(1)
                    .u());
            z.f(sdkKey);
            // The client is fetched here so it is ready at once. Later methods still retry if this
            // lookup returned null.
            ensureClient();
            return true;
        } catch (Throwable th) {
            LogUtils.error(decrypt_string.decrypt(new int[]{55432, 197, 219, 219, 236, 227, 193, 229, 248, 228}),
                    decrypt_string.decrypt(new int[]{1927, 230, 247, 247, 238, 227, 167, 84413, 97789, 129163, 87450, 89676,
                            87185, 89782, 101026, 129158}), th);
            return false;
        }
    }

    private void ensureClient() {
        if (this.client == null) {
            this.client = z.u(decrypt_string.decrypt(new int[]{54282, 59, 57, 61, 59}));
        }
    }

    /**
     * Empty ids and repeats of the stored id are skipped. For example, calling twice with the same
     * id forwards it only once. The stored id is updated before it is forwarded.
     */
    public void setDeviceId(String deviceId) {
        if (!this.enabled) {
            return;
        }

        ensureClient();

        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(this.extraInfo) && this.client != null) {
            this.extraInfo = deviceId;
            this.client.f(deviceId);
        }
    }

    /**
     * Unlike setDeviceId, the argument is forwarded with no empty or duplicate check.
     */
    public void setToken(String cacheToken) {
        if (!this.enabled) {
            return;
        }

        ensureClient();

        if (this.client != null) {
            this.client.u(cacheToken);
        }
    }

    /**
     * Works without an instance. The value read from SettingsCache is kept in memory only. If that
     * value is empty too, the empty value is returned.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SettingsCache.getInstance().getQueryParams();
        }

        return token;
    }

    /**
     * Returns a new empty map when the manager is disabled or no client could be obtained.
     * Otherwise it returns whatever the client produces for the key and bytes.
     */
    public Map<String, String> generateHeaders(String sdkKey, byte[] bytes) {
        if (!this.enabled) {
            return new HashMap<>();
        }

        ensureClient();

        if (this.client != null) {
            return this.client.u(sdkKey, bytes);
        }

        return new HashMap<>();
    }

}
