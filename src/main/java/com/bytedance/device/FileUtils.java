/*
 * Reads and writes small text files and a four-field JSON record. writeToFile and readFile are the
 * primitives, and each closes its stream through IoUtils.close in a finally block. readConfig
 * parses text from readFile into a ConfigModel. writeJsonFile builds a JSON object from a config
 * string, config object, label and enabled flag, then overwrites a file with it. writeLog appends
 * a timestamped key/value record to CachePaths' secondary file.
 */
package com.bytedance.device;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.log.ConfigModel;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    public static void writeToFile(File file, String content, boolean append) throws IOException {
        // Null or empty content writes nothing, so the file is neither created nor truncated, even
        // when append is false.
        if (!TextUtils.isEmpty(content)) {
            // The result of mkdirs is ignored because it is false when the directories already
            // exist. A real failure surfaces as an exception from the FileOutputStream
            // constructor.
            file.getParentFile().mkdirs();
            FileOutputStream stream = null;

            try {
                stream = new FileOutputStream(file, append);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                stream.write(content.getBytes());
                stream.flush();
            } finally {
                IoUtils.close(stream);
            }

        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            // Returns false both for a missing file and for a failed delete, so callers cannot
            // tell the two apart.
            return file.exists() && file.delete();
        }
    }

    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    /**
     * readLine strips line terminators, and lineSeparator is appended after every line, including
     * the last. For example, a file "a\nb" with "\n" gives "a\nb\n", and with null gives "ab". An
     * empty file gives "", and a null or empty path gives null.
     */
    public static String readFile(String path, String lineSeparator) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            File file = new File(path);
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(file));

                while (true) {
                    String line;
                    if ((line = reader.readLine()) == null) {
                        return builder.toString();
                    }

                    builder.append(line);
                    if (lineSeparator != null) {
                        builder.append(lineSeparator);
                    }
                }
            } finally {
                IoUtils.close(reader);
            }
        }
    }

    public static String readFile(String path) throws IOException {
        return readFile(path, null);
    }

    /**
     * Any Throwable is caught and turned into a null return, whether from a missing file,
     * unparsable text or a null path. Missing keys yield the opt defaults: empty strings, a null
     * object and enabled false.
     */
    public static ConfigModel readConfig(String path) {
        try {
            // The path parameter is reused to hold the file's text.
            path = readFile(path);
            JSONObject json = new JSONObject(path);
            ConfigModel model = new ConfigModel();
            String key = decrypt_string.decrypt(new int[]{10999,130,133,155});
            model.setConfigString(json.optString(key));
            key = decrypt_string.decrypt(new int[]{403,241,252,247,234});
            model.setConfigObject(json.optJSONObject(key));
            key = decrypt_string.decrypt(new int[]{13988,192,209,201,212,251,194,205,200,193});
            model.setLabel(json.optString(key));
            key = decrypt_string.decrypt(new int[]{37965,40,35,46,63,52,61,57});
            model.setEnabled(json.optBoolean(key, false));
            return model;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String writeJsonFile(File dir, String fileName, String configString, JSONObject configObject, boolean enabled) {
        return writeJsonFile(dir, fileName, configString, configObject, null, enabled);
    }

    /**
     * Missing directories are created first. JSON and IO errors are only printed, and the absolute
     * path is returned even when nothing was written, so the result does not signal success.
     */
    public static String writeJsonFile(File dir, String fileName, String configString, JSONObject configObject, String label, boolean enabled) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        try {
            JSONObject json = new JSONObject();
            String key = decrypt_string.decrypt(new int[]{38365,168,175,177});
            json.put(key, configString);
            key = decrypt_string.decrypt(new int[]{58260,246,251,240,237});
            // JSONObject.put with a null value leaves the key out, so a null configObject is
            // simply absent from the output.
            json.put(key, configObject);
            key = decrypt_string.decrypt(new int[]{29858,198,215,207,210,253,196,203,206,199});
            String text;
            // A null label is replaced by a decrypted default, while an empty label is written as
            // given.
            if (label == null) {
                text = decrypt_string.decrypt(new int[]{26289});
            } else {
                text = label;
            }

            json.put(key, text);
            text = decrypt_string.decrypt(new int[]{5956,33,42,39,54,61,52,48});
            json.put(text, enabled);
            // Append is false, so any previous content is replaced.
            writeToFile(file, json.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    /**
     * The record is the current millis, the key and the value, joined by a decrypted separator and
     * ended by another decrypted string. A null key or value becomes a decrypted placeholder. For
     * example, time 1000, key "a" and value null give 1000, separator, a, separator, placeholder,
     * terminator.
     */
    public static void writeLog(Context context, String key, String value) {
        String separator = decrypt_string.decrypt(new int[]{29996,12});
        String placeholder = decrypt_string.decrypt(new int[]{6268,18,9,16,16});

        try {
            StringBuilder builder = new StringBuilder();
            builder.append(System.currentTimeMillis()).append(separator);
            if (key == null) {
                key = placeholder;
            }

            builder.append(key).append(separator);
            if (value == null) {
                value = placeholder;
            }

            // placeholder is reused for the terminator only after both null substitutions have
            // used its first value.
            placeholder = decrypt_string.decrypt(new int[]{47738,112});
            builder.append(value).append(placeholder);
            writeToFile(CachePaths.getSecondaryFile(context), builder.toString(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
