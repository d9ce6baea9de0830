package com.bytedance.sdk.component.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.ComponentEntry;
import com.bytedance.sdk.component.stats.api.TaskInfo;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.x.db.store.TaskManager;
import com.bytedance.sdk.component.database.PackageTag;
import com.bytedance.sdk.component.database.StringCodec;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ProviderBridge {

    private Context context;

    private String key;

    private CacheConfig config;

    private TaskInfo handler;

    public ProviderBridge(String key) {
        this.key = key;
        final ComponentEntry controller = ComponentRegistry.getController(key);
        config = controller.getConfig();
        handler = controller.getHandler();
    }

    private CacheConfig getConfig() {
        if (config == null) {
            config = ComponentRegistry.getController(key).getConfig();
        }
        return config;
    }

    private TaskInfo getHandler() {
        if (handler == null) {
            handler = ComponentRegistry.getController(key).getHandler();
        }
        return handler;
    }

    private static ContentResolver getResolver(CacheConfig config) {
        try {
            if (config.getContext() != null) {
                return config.getContext().getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 通过 getType 通知服务侧
     */

    public static void notifyUpdate(CacheConfig cacheConfig) {
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{33542, 117, 114, 103, 116, 114, 46, 47}), cacheConfig);
        if (cacheConfig == null) {
            return;
        }
        ContentResolver resolver = null;
        try {
            resolver = getResolver(cacheConfig);
            if (resolver == null) {
                return;
            }
            resolver.getType(
                    Uri.parse(ProviderBridge.buildBaseUri(cacheConfig) + decrypt_string.decrypt(new int[]{34629, 36, 33, 9, 42, 34, 22, 49, 36, 55, 49}))
            );
        } catch (Throwable ignored) {
        }
    }

    public static void notifySync(CacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return;
        }
        ContentResolver resolver = null;
        try {
            resolver = getResolver(cacheConfig);
            if (resolver == null) {
                return;
            }
            resolver.getType(
                    Uri.parse(ProviderBridge.buildBaseUri(cacheConfig) + decrypt_string.decrypt(new int[]{57282, 163, 166, 142, 173, 165, 145, 182, 173, 178}))
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * 把结果回传给服务侧
     */

    public static void dispatchResult(CacheEntry entry, CacheConfig cacheConfig) {
        if (entry == null) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(cacheConfig);
            if (resolver == null) {
                return;
            }
            String name = StringCodec.encodeBase64(entry.toJsonString());
            resolver.getType(Uri.parse(ProviderBridge.buildBaseUri(cacheConfig) + decrypt_string.decrypt(new int[]{6443, 74, 79, 103, 68, 76, 111, 66, 88, 91, 74, 95, 72, 67}) + decrypt_string.decrypt(new int[]{60488, 119, 45, 62, 45, 38, 60, 117}) + name));
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{17082, 222, 211, 201, 202, 219, 206, 217, 210, 154, 223, 204, 223, 212, 206, 154, 221, 223, 206, 238, 195, 202, 223, 154, 223, 212, 222, 154})
                    , cacheConfig);
        } catch (Throwable e) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{27310, 202, 199, 221, 222, 207, 218, 205, 198, 142, 203, 216, 203, 192, 218, 142, 250, 198, 220, 193, 217, 207, 204, 194, 203, 148}) + e.toString(), cacheConfig);
        }
    }

    /**
     * 把 key 列表告诉服务端
     */

    public static void sendBatch(String url, List<String> keys, boolean sync, CacheConfig cacheConfig) {
        if (TextUtils.isEmpty(url) || keys == null || keys.isEmpty()) {
            return;
        }
        try {
            StringBuilder builder = new StringBuilder();
            for (String key : keys) {
                builder.append(StringCodec.encodeBase64(key)).append(decrypt_string.decrypt(new int[]{18393, 245}));
            }
            String builderContent = StringCodec.encodeBase64(builder.toString());
            String extra = decrypt_string.decrypt(new int[]{52594, 77, 22, 27, 22, 79}) + url +
                    decrypt_string.decrypt(new int[]{20961, 199, 149, 147, 128, 130, 138, 220}) + builderContent +
                    decrypt_string.decrypt(new int[]{12074, 12, 88, 79, 90, 70, 75, 73, 79, 23}) + sync;
            ContentResolver resolver = getResolver(cacheConfig);
            if (resolver == null) {
                return;
            }
            resolver.getType(
                    Uri.parse(ProviderBridge.buildBaseUri(cacheConfig) + decrypt_string.decrypt(new int[]{31651, 215, 209, 194, 192, 200, 226, 199, 246, 209, 207}) + extra)
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * 通过 getType 把单个参数传给服务侧
     */

    public static void sendTag(String url, CacheConfig cacheConfig) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ContentResolver resolver = null;
        try {
            resolver = getResolver(cacheConfig);
            if (resolver == null) {
                return;
            }
            resolver.getType(
                    Uri.parse(ProviderBridge.buildBaseUri(cacheConfig) + decrypt_string.decrypt(new int[]{15195, 47, 41, 58, 56, 48, 26, 63, 29, 58, 50, 55, 62, 63})
                            + decrypt_string.decrypt(new int[]{43186, 141, 214, 219, 214, 143}) + url)
            );
        } catch (Throwable ignored) {
        }
    }

    /**
     * 构建执行一个uri的base
     */

    private static String buildBaseUri(CacheConfig cacheConfig) {
        String parent = PackageTag.getTag(cacheConfig);
        return parent + decrypt_string.decrypt(new int[]{12344, 23}) + (decrypt_string.decrypt(new int[]{53187, 160, 176, 169, 156, 174, 166, 167, 170, 162, 183, 170, 172, 173}).equals(cacheConfig.getName()) ?
                decrypt_string.decrypt(new int[]{5851, 188, 169, 180, 182, 180, 169, 190, 132, 186, 191, 132, 183, 180, 188, 132, 190, 173, 190, 181, 175}) : decrypt_string.decrypt(new int[]{53619, 18, 23, 44, 31, 28, 20, 44, 22, 5, 22, 29, 7}))
                + decrypt_string.decrypt(new int[]{12344, 23});
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getKey() {
        String str = key;
        return decrypt_string.decrypt(new int[]{54144, 227, 243, 234, 223, 237, 229, 228, 233, 225, 244, 233, 239, 238}).equals(str) ?
                decrypt_string.decrypt(new int[]{57108, 115, 102, 123, 121, 123, 102, 113, 75, 117, 112, 75, 120, 123, 115, 75, 113, 98, 113, 122, 96}) :
                decrypt_string.decrypt(new int[]{50593, 192, 197, 254, 205, 206, 198, 254, 196, 215, 196, 207, 213});
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        CacheConfig cacheConfig = getConfig();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{48395, 108, 110, 127, 127, 114, 123, 110, 35, 34}), cacheConfig);
        TaskInfo taskHandler = getHandler();
        if (taskHandler == null) {
            CacheConfig cacheConfig2 = getConfig();
            StatsLogger.logForce(decrypt_string.decrypt(new int[]{18910, 185, 187, 170, 138, 167, 174, 187, 254, 189, 187, 176, 170, 187, 172, 254, 183, 173, 254, 176, 171, 178, 178}), cacheConfig2);
            return null;
        }
        // 按路径的第三段分发命令
        String command = uri.getPath().split(decrypt_string.decrypt(new int[]{28123, 244}))[2];
        String urlParam = decrypt_string.decrypt(new int[]{37386, 110, 99, 110});
        String logTag = decrypt_string.decrypt(new int[]{61437, 184, 139, 152, 147, 137, 173, 143, 146, 139, 148, 153, 152, 143, 180, 144, 141, 145});
        if (command.equals(decrypt_string.decrypt(new int[]{563, 71, 65, 82, 80, 88, 114, 87, 117, 82, 90, 95, 86, 87}))) {
            TaskManager.getInstance(getConfig()).setTag(uri.getQueryParameter(urlParam));
        } else if (command.equals(decrypt_string.decrypt(new int[]{40991, 126, 123, 83, 112, 120, 76, 107, 126, 109, 107}))) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{13338, 95, 108, 127, 116, 110, 74, 104, 117, 108, 115, 126, 127, 104, 83, 119, 106, 118, 39, 39, 39, 39, 123, 126, 58, 127, 108, 127, 116, 110, 58, 124, 111, 116, 121, 110, 115, 117, 116, 58, 109, 115, 118, 118, 58, 120, 127, 58, 105, 110, 123, 104, 110, 39, 39, 39, 39}), getConfig());
            taskHandler.onUpdate();
        } else if (command.equals(decrypt_string.decrypt(new int[]{23205, 196, 193, 233, 202, 194, 246, 209, 202, 213}))) {
            StatsLogger.logDebug(logTag, decrypt_string.decrypt(new int[]{18056, 181, 181, 181, 181, 233, 236, 168, 237, 254, 237, 230, 252, 168, 238, 253, 230, 235, 252, 225, 231, 230, 168, 255, 225, 228, 228, 168, 234, 237, 168, 251, 252, 231, 248, 181, 181, 181, 181}), getConfig());
            taskHandler.onRefresh();
        } else if (command.equals(decrypt_string.decrypt(new int[]{62682, 187, 190, 150, 181, 189, 158, 179, 169, 170, 187, 174, 185, 178}))) {
            StatsLogger.logDebug(logTag, decrypt_string.decrypt(new int[]{34611, 87, 90, 64, 67, 82, 71, 80, 91, 19, 117, 102, 125, 108, 114, 119, 108, 118, 101, 118, 125, 103, 108, 119, 122, 96, 99, 114, 103, 112, 123}), getConfig());
            CacheEntry entry =
                    TaskRecord.fromJson(StringCodec.decodeBase64(uri.getQueryParameter(decrypt_string.decrypt(new int[]{42444, 169, 186, 169, 162, 184}))));
            if (entry != null) {
                taskHandler.onResult(entry);
            }
        } else if (command.equals(decrypt_string.decrypt(new int[]{20643, 215, 209, 194, 192, 200, 226, 199, 246, 209, 207}))) {
            try {
                String url = uri.getQueryParameter(urlParam);
                boolean forceDownload = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{2398, 44, 59, 46, 50, 63, 61, 59})));
                String keysBase64Str = StringCodec.decodeBase64(uri.getQueryParameter(decrypt_string.decrypt(new int[]{60856, 204, 202, 217, 219, 211})));
                String[] keysBase64 = keysBase64Str.split(decrypt_string.decrypt(new int[]{23933, 81}));
                if (keysBase64.length > 0) {
                    List<String> keys = new ArrayList<>();
                    for (String k : keysBase64) {
                        final String temp = StringCodec.decodeBase64(k);
                        if (!TextUtils.isEmpty(temp)) {
                            keys.add(temp);
                        }
                    }
                    TaskManager.getInstance(getConfig()).syncKeys(url, keys, forceDownload, null);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public void close() {
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }
}
