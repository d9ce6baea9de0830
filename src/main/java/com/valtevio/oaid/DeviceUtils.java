package com.valtevio.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Device facts for the OAID lookup and the cache of a found OAID (preferences and a file in the app's files).
 */
public class DeviceUtils {

    private static final String PREFS = "oaid_cache";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isOPPORom() {
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme");
    }

    /**
     * True when the text has characters that no OAID holds (an OAID is letters, digits and '-').
     */
    public static boolean isMessyCode(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!(Character.isLetterOrDigit(c) && c < 128) && c != '-') {
                return true;
            }
        }
        return false;
    }

    public static void saveFiles(String content, String key, String fileName, Application application) {
        if (application == null || TextUtils.isEmpty(content)) {
            return;
        }
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, content).apply();
        try (FileOutputStream out = new FileOutputStream(new File(application.getFilesDir(), fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached OAID: from the preferences, else from the file, else "".
     */
    public static String getDataFromFiles(Application application, String key, String fileName) {
        if (application == null) {
            return "";
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        File file = new File(application.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            return read <= 0 ? "" : new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
