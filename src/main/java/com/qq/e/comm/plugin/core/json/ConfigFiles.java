package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.util.Base64;

import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * The config files of the ConfigStore layers, in the app's private "gdt_config" folder: one file
 * per layer holding the config's id and its data as the server sent it (Base64 of the JSON).
 */
final class ConfigFiles {
    static final String DIR = "gdt_config";
    static final String JSON_STORE = "local_cache";
    static final String CONFIG_CACHE = "file_cache";
    static final String JSON_CONFIG = "remote_config";

    private ConfigFiles() {
    }

    /** A stored config: its id and the layer made from it. */
    static final class Entry<T> {
        private final String id;
        private final T value;

        Entry(String id, T value) {
            this.id = id;
            this.value = value;
        }

        String getId() {
            return id;
        }

        T getValue() {
            return value;
        }
    }

    /** The JSON text of the server's Base64 data. */
    static String decode(String data) throws UnsupportedEncodingException {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    static Entry<JsonStore> readJsonStore(Context context) {
        String[] stored = read(context, JSON_STORE);
        try {
            return stored == null ? null : new Entry<JsonStore>(stored[0], new JsonStore(decode(stored[1])));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static Entry<ConfigCache> readConfigCache(Context context) {
        String[] stored = read(context, CONFIG_CACHE);
        try {
            return stored == null ? null : new Entry<ConfigCache>(stored[0], new ConfigCache(decode(stored[1])));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static Entry<JsonConfig> readJsonConfig(Context context) {
        String[] stored = read(context, JSON_CONFIG);
        try {
            return stored == null ? null : new Entry<JsonConfig>(stored[0], new JsonConfig(decode(stored[1])));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static boolean saveJsonStore(Context context, String id, String data) {
        return write(context, JSON_STORE, id, data);
    }

    static boolean saveConfigCache(Context context, String id, String data) {
        return write(context, CONFIG_CACHE, id, data);
    }

    static boolean saveJsonConfig(Context context, String id, String data) {
        return write(context, JSON_CONFIG, id, data);
    }

    static void deleteConfigCache(Context context) {
        File file = file(context, CONFIG_CACHE);
        if (file != null && file.exists() && !file.delete()) {
            Logger.debug("ConfigFiles", "can't delete " + file);
        }
    }

    private static File file(Context context, String name) {
        return context == null ? null : new File(context.getDir(DIR, Context.MODE_PRIVATE), name);
    }

    /** Id and data, or null when the file is missing or unreadable. */
    private static String[] read(Context context, String name) {
        File file = file(context, name);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
            int at = text.indexOf('\n');
            return at < 0 ? null : new String[] {text.substring(0, at), text.substring(at + 1)};
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes id and data; an empty id or null data writes nothing. */
    private static boolean write(Context context, String name, String id, String data) {
        File file = file(context, name);
        if (file == null || id == null || id.indexOf('\n') >= 0 || data == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((id + '\n' + data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("ConfigFiles", "can't write " + file, e);
            return false;
        }
    }
}
