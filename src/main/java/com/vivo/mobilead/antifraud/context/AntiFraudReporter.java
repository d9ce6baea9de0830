/*
 * Builds a JSON error report for a Throwable from app, device and identifier details plus a
 * shortened stack trace. A single instance is created lazily through a holder class. It reads
 * VivoAntiFraud.option once, when it is built, so a later reassignment of that field is not seen.
 * buildReport fills a ReportParams with constant strings, Build fields, the app id and key when an
 * option exists, and three values from DeviceIdManager. It then serializes the params through
 * Hasher and wraps them with other fields in a JSONObject. If any step throws, the caller gets the
 * throwable's toString instead of JSON.
 */
package com.vivo.mobilead.antifraud.context;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.ReportParams;
import com.vivo.mobilead.antifraud.util.Hasher;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class AntiFraudReporter {
    /**
     * Set once when the singleton is constructed and may be null; in that case the app id and key
     * are left out of both the params and the outer JSON.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    private AntiFraudReporter() {
    }

    /**
     * Holder idiom: the instance is built on the first call, and JVM class-initialization rules
     * make that creation thread-safe.
     */
    public static AntiFraudReporter getInstance() {
        return ReporterHolder.INSTANCE;
    }

    private ReportParams buildParams() {
        ReportParams params = new ReportParams();
        params.setEventType(decrypt_string.decrypt(new int[]{38489, 60, 33, 58, 60, 41, 45, 48, 54, 55}));
        params.setSdkName(decrypt_string.decrypt(new int[]{3809, 128, 143, 133, 147, 142, 136, 133}));
        params.setModuleName(decrypt_string.decrypt(new int[]{18877, 142, 147, 141, 147, 139}));
        params.setOsVersion(Build.VERSION.RELEASE);
        params.setDeviceModel(Build.MODEL);
        if (vivoOption != null) {
            params.setAppId(vivoOption.getAppId());
            params.setAppKey(vivoOption.getAppKey());
        }
        params.setHashedDeviceId(DeviceIdManager.getInstance().getHashedPrefsValue());
        params.setDeviceIdValue(DeviceIdManager.getInstance().read());
        params.setFirstAvailableId(DeviceIdManager.getInstance().getFirstAvailableId());
        return params;
    }

    /**
     * Prints the full trace into a string and keeps at most 4096 characters, so a 5000-character
     * trace is cut to its first 4096. A null error, or an exception while printing, returns the
     * fallback constant from the first line instead.
     */
    private static String stackTraceOf(Throwable error) {
        String originStack = decrypt_string.decrypt(new int[]{52366});
        if (error == null) return originStack;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            Throwable throwable = error;
            throwable.printStackTrace(writer);
            writer.close();

            String stack = stringWriter.toString();
            return stack.length() > 4096 ? stack.substring(0, 4096) : stack;
        } catch (Exception ex) {
            return originStack;
        }
    }

    public final String buildReport(Throwable exception) {
        String namedError = decrypt_string.decrypt(new int[]{10556});
        String REPORT_SDK = decrypt_string.decrypt(new int[]{29906, 179, 188, 182, 160, 189, 187, 182});
        try {
            // Builds the params inline rather than through buildParams, because this report also
            // carries the stack trace.
            ReportParams params = new ReportParams();
            params.setEventType(decrypt_string.decrypt(new int[]{56252, 217, 196, 223, 217, 204, 200, 213, 211, 210}));
            params.setSdkName(REPORT_SDK);
            params.setModuleName(decrypt_string.decrypt(new int[]{24860, 47, 50, 44, 50, 42}));
            params.setOsVersion(Build.VERSION.RELEASE);
            params.setDeviceModel(Build.MODEL);
            if (vivoOption != null) {
                params.setAppId(vivoOption.getAppId());
                params.setAppKey(vivoOption.getAppKey());
            }
            params.setHashedDeviceId(DeviceIdManager.getInstance().getHashedPrefsValue());
            params.setDeviceIdValue(DeviceIdManager.getInstance().read());
            params.setFirstAvailableId(DeviceIdManager.getInstance().getFirstAvailableId());
            params.setStackTrace(stackTraceOf(exception));
            // Params become JSON via Hasher.toJson, then bytes in the platform default charset,
            // then pass through Hasher.encode; the encoded string is stored below alongside the
            // plain params.
            String encodedParams = Hasher.encode(Hasher.toJson(params).toString().getBytes());

            JSONObject jo = new JSONObject();
            jo.put(decrypt_string.decrypt(new int[]{33926, 233, 244, 225, 231, 232, 239, 252, 231, 242, 239, 233, 232}), params.getParams());
            jo.put(decrypt_string.decrypt(new int[]{39252, 59, 39}), REPORT_SDK);
            if (vivoOption != null) {
                jo.put(decrypt_string.decrypt(new int[]{52065, 0, 17, 17, 40, 5}), vivoOption.getAppKey());
            }
            jo.put(decrypt_string.decrypt(new int[]{63268, 65, 74, 71, 75, 64, 65}), 1);
            jo.put(decrypt_string.decrypt(new int[]{24609, 69, 64, 85, 64}), encodedParams);
            // The same namedError value is written under two different keys.
            jo.put(decrypt_string.decrypt(new int[]{48977, 37, 63}), namedError);
            jo.put(decrypt_string.decrypt(new int[]{31267, 70, 83}), namedError);
            return jo.toString();
        } catch (Throwable err) {
            return err.toString();
        }
    }

    static final class ReporterHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private ReporterHolder() {
        }
    }
}
