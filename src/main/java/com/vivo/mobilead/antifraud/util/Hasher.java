package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.ReportParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

/** Hashing, encoding, file and permission helpers of the anti-fraud module. */
public class Hasher {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Whether the app holds the given permission; false without a context. */
    public static boolean isAllowed(String permission) {
        Context context = AppContextHolder.context;
        if (context == null || permission == null) {
            return false;
        }
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The file's content as text, or null when it can't be read. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The SHA-256 digest of the bytes in lower-case hex. */
    public static String hashBytes(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** hashBytes of the string's UTF-8 bytes, or null when it is null or can't be hashed. */
    public static String hashString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return hashBytes(value.getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    public static JSONObject toJson(ReportParams params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
