package com.ralnevan.insight.upload;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.file.DeviceInfo;
import com.ralnevan.insight.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Upload addresses and switches (from the host's settings, {@link InsightCore#getConfig()}), and
 * the requests that send reports to them. A result with code 207 is a failed upload.
 */
public final class FeatureFlags {
    private static final int FAILED = 207;
    private static final int TIMEOUT_MS = 15000;

    /** Set once the optional feature class is found (see DeviceInfo). */
    public static volatile boolean enabled;

    public enum NetworkType {
        NONE, WIFI, MOBILE_3G, MOBILE_4G, MOBILE_5G, UNKNOWN
    }

    private FeatureFlags() {
    }

    public static String getCrashUrl() {
        return InsightCore.getConfig().getUploadUrl();
    }

    public static String getLaunchUrl() {
        return InsightCore.getConfig().getUploadUrl();
    }

    public static String getReportUrl() {
        return InsightCore.getConfig().getUploadUrl();
    }

    public static String getLogUrl() {
        return InsightCore.getConfig().getUploadUrl();
    }

    public static String getDefaultUrl() {
        return InsightCore.getConfig().getUploadUrl();
    }

    public static boolean isEnabled() {
        return DeviceInfo.isFeatureClassPresent();
    }

    /** Whether a saved crash record is written encrypted (the default records are not). */
    public static boolean getDefaultOption() {
        return false;
    }

    public static boolean getLaunchOption() {
        return false;
    }

    /** Posts a JSON report. */
    public static FileUtils upload(String url, String body) {
        try {
            return new FileUtils(new JSONObject(new String(post(url, body.getBytes("UTF-8")), "UTF-8")));
        } catch (Throwable e) {
            IoUtils.log(e);
            return new FileUtils(FAILED, e);
        }
    }

    /** Posts a launch or crash report. */
    public static FileUtils uploadLaunch(String url, String body) {
        return upload(url, body);
    }

    /** Posts a report with its files, zipped, as one multipart request. */
    public static FileUtils uploadWithFiles(String url, String body, File... files) {
        try {
            MultipartUploader uploader = new MultipartUploader(url, "UTF-8", false);
            uploader.addField("json", body);
            uploader.addFiles("file", nonNull(files));
            return new FileUtils(new JSONObject(uploader.send()));
        } catch (Throwable e) {
            IoUtils.log(e);
            return new FileUtils(FAILED, e);
        }
    }

    /** Posts a native crash report with its log, its screenshots and the process records. */
    public static FileUtils uploadReport(String url, String body, File... files) {
        return uploadWithFiles(url, body, files);
    }

    /** Posts a pending log file with the values of the run it came from. */
    public static boolean uploadLog(String url, String appVersion, String processName, String sessionId, List<String> tags) {
        try {
            MultipartUploader uploader = new MultipartUploader(url, "UTF-8", false);
            uploader.addField("app_version", String.valueOf(appVersion));
            uploader.addField("process_name", String.valueOf(processName));
            uploader.addField("session_id", String.valueOf(sessionId));
            if (tags != null) {
                for (String path : tags) {
                    File file = new File(path);
                    if (file.exists()) {
                        uploader.addFile("file", file, new HashMap<String, String>());
                    }
                }
            }
            uploader.send();
            return true;
        } catch (Throwable e) {
            IoUtils.log(e);
            return false;
        }
    }

    /** Posts bytes and returns the reply; fails on any status but 200. */
    public static byte[] post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new java.io.IOException("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static File[] nonNull(File[] files) {
        int count = 0;
        for (File file : files) {
            if (file != null && file.exists()) {
                count++;
            }
        }
        File[] result = new File[count];
        int i = 0;
        for (File file : files) {
            if (file != null && file.exists()) {
                result[i++] = file;
            }
        }
        return result;
    }
}
