package com.bytedance.sdk.openadsdk.core.ugeno;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ugeno templates fetched so far, kept in memory and as files under the SDK's files directory,
 * each under its md5 (or its etag when it has no md5).
 */
public final class UgenoCache {
    private static final UgenoCache INSTANCE = new UgenoCache();
    private final Map<String, String> templates = new ConcurrentHashMap<>();

    private UgenoCache() {
    }

    public static UgenoCache getInstance() {
        return INSTANCE;
    }

    /** Keeps a fetched template's text; text whose md5 is not the one given is not kept. */
    public void save(String etag, String md5, String json) {
        String key = !TextUtils.isEmpty(md5) ? md5 : etag;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) {
            return;
        }
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(FileHashUtils.md5(json))) {
            return;
        }
        templates.put(key, json);
        File file = file(key);
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        } finally {
            close(out);
        }
    }

    /** The template kept under version (its md5), else under key, parsed; null when none is kept or it does not parse. */
    public JSONObject getTemplate(String key, String version) {
        String json = read(version);
        if (json == null) {
            json = read(key);
        }
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    private String read(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String json = templates.get(key);
        if (json != null) {
            return json;
        }
        File file = file(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            json = new String(bytes, 0, read, StandardCharsets.UTF_8);
            templates.put(key, json);
            return json;
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static File file(String key) {
        Context context = SdkContext.getContext();
        if (context == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "ugeno_templates"), FileHashUtils.md5(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
