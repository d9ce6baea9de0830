/*
 * Keeps one shared instance that holds the settings passed to init, loads a cached OAID from app
 * files, turns a JSON response into an OAID plus a message, and hands one result to an
 * IOAIDCallback. Every result path ends in onOAIDResult, which reports through
 * AdUtils.doTDCommonReport and builds an OaidParam from the fields init stored. The isCallBack
 * flag is shared by all callers: init clears it and the first onOAIDResult with a callback sets
 * it, so later results are dropped until the next init. isSimulator also checks the first line of
 * a shell command's output and the API level.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    public static final String KEY_DEVICE_OAID = "ydtx_oaid";
    public static final String OAID_FILE_NAME = ".sys_oaid";

    private static final String TAG = "Oaid_OaidManager";
    private Application mApplication;
    /**
     * Replaced by the file cache on every init call, so this starting value is only seen if
     * getOaidCache runs before init.
     */
    private String OaidCache = decrypt_string.decrypt(new int[]{9054});
    /**
     * Gate for result delivery, with compareAndSet, so that only one of several racing result
     * paths reaches the callback.
     */
    private AtomicBoolean isCallBack = new AtomicBoolean(false);
    private String mOaidSDKVersion;
    private String mOaidLibraryName;
    /**
     * Only assigned when the version passed to init differs from a fixed string; otherwise it
     * keeps its earlier value, or null if it was never set.
     */
    private String mCertName;

    private OaidManager() {
    }

    /**
     * The holder class creates the instance on first use, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static OaidManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final OaidManager INSTANCE = new OaidManager();
    }

    /**
     * oaidSDKVersion must be non-null, or equalsIgnoreCase throws. Clearing isCallBack here lets
     * the next result reach a callback again.
     */
    public void init(Application application, String oaidSDKVersion, String oaidLibraryName) {
        this.mApplication = application;
        this.mOaidSDKVersion = oaidSDKVersion;
        this.mOaidLibraryName = oaidLibraryName;
        isCallBack.set(false);
        if (!this.mOaidSDKVersion.equalsIgnoreCase(decrypt_string.decrypt(new int[]{26529, 144, 143, 145, 143, 147, 148}))) {
            mCertName = DeviceUtils.getPackageName(application)+ decrypt_string.decrypt(new int[]{44776, 198, 139, 141, 154, 156, 198, 152, 141, 133});
        }
        OaidCache = DeviceUtils.getDataFromFiles(application, decrypt_string.decrypt(new int[]{56828, 133, 152, 136, 132, 163, 147, 157, 149, 152}), decrypt_string.decrypt(new int[]{37749, 91, 6, 12, 6, 42, 26, 20, 28, 17}));
    }

    /**
     * Checks are made in this order: success false gives the default value; with no key, a
     * non-zero id is saved and returned, and a zero id gives the default; key false returns and
     * saves the id without the zero check; key true gives the default. Text that is not JSON goes
     * to the catch block.
     */
    public void parseOaidResult(String response, IOAIDCallback listener) {
        String key = decrypt_string.decrypt(new int[]{7505, 61, 56, 60, 56, 37});
        String oaid = decrypt_string.decrypt(new int[]{22283});
        try {
            JSONObject json = new JSONObject(response);
            // optBoolean returns false when the field is missing or not a boolean, so a response
            // with no flag is treated as failed.
            boolean success = json.optBoolean(decrypt_string.decrypt(new int[]{29574, 245, 243, 246, 246, 233, 244, 242}));
            if (!success) {
                String msg = decrypt_string.decrypt(new int[]{19828, 118467, 73378, 59, 53, 61, 48, 70725, 114769, 111224, 116369, 116426, 70771, 66425, 75867, 77429});
                onOAIDResult(oaid, msg, listener);
                return;
            }
            if (!json.has(key)) {
                // optString returns an empty string when the field is missing.
                String newoaid = json.optString(decrypt_string.decrypt(new int[]{26457, 22, 24, 16, 29}));
                if (!isZeroOaid(newoaid)) {
                    DeviceUtils.saveFiles(newoaid, decrypt_string.decrypt(new int[]{1482, 179, 174, 190, 178, 149, 165, 171, 163, 174}), decrypt_string.decrypt(new int[]{20207, 193, 156, 150, 156, 176, 128, 142, 134, 139}), mApplication);
                    String msg = decrypt_string.decrypt(new int[]{46360, 79535, 124622, 87, 89, 81, 92, 120584, 124807});
                    onOAIDResult(newoaid, msg, listener);
                    return;
                }
                String msg = decrypt_string.decrypt(new int[]{59962, 92557, 113132, 117, 123, 115, 126, 111371, 91935, 70966, 90591, 90500, 111421, 90769, 97386, 112652, 70966, 92557, 113132, 112650, 113490, 101397, 97484});
                onOAIDResult(oaid, msg, listener);
                return;
            }
            // The key is known to be present here; a value that is not a boolean counts as false.
            boolean isSupportOaid = json.optBoolean(key, false);
            if (!isSupportOaid) {
                String newoaid = json.optString(decrypt_string.decrypt(new int[]{26457, 22, 24, 16, 29}));
                DeviceUtils.saveFiles(newoaid, decrypt_string.decrypt(new int[]{1482, 179, 174, 190, 178, 149, 165, 171, 163, 174}), decrypt_string.decrypt(new int[]{20207, 193, 156, 150, 156, 176, 128, 142, 134, 139}), mApplication);
                String msg = decrypt_string.decrypt(new int[]{46360, 79535, 124622, 87, 89, 81, 92, 120584, 124807});
                onOAIDResult(newoaid, msg, listener);
                return;
            }
            String msg = decrypt_string.decrypt(new int[]{13410, 112597, 92084, 45, 35, 43, 38, 93523, 112967, 117614, 114567, 114652, 93541, 113865, 107058, 91732});
            onOAIDResult(oaid, msg, listener);

        } catch (JSONException e) {
            // The parser's message is appended so the report shows why the JSON was rejected.
            String msg = decrypt_string.decrypt(new int[]{41103, 74552, 127833, 192, 206, 198, 203, 129470, 77226, 89987, 234, 181}) + e.getMessage();
            onOAIDResult(oaid, msg, listener);
            e.printStackTrace();
        }
    }

    /**
     * A null callback returns before the gate is touched, so it does not use up delivery. An
     * exception from reporting or from the callback is only printed, and the gate stays closed.
     */
    public void onOAIDResult(String oaid, String msg, IOAIDCallback callback) {
        try {
            if (null == callback || !isCallBack.compareAndSet(false, true)) {
                return;
            }
            // A value that DeviceUtils.isMessyCode flags is swapped for a fixed value before the
            // empty check below, so that check sees the replacement.
            if (!TextUtils.isEmpty(oaid) && DeviceUtils.isMessyCode(oaid)) {
                oaid = decrypt_string.decrypt(new int[]{51298});
            }
            // Only the empty case forwards msg to the report; the non-empty case sends a fixed
            // third argument instead.
            if (TextUtils.isEmpty(oaid)) {
                String m = decrypt_string.decrypt(new int[]{47036, 78859, 124010, 126605, 80537, 227, 78859, 124010, 119001, 121132, 227, 241, 239, 253});
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{49935, 84145, 104968, 80, 96, 110, 102, 107}),m , msg);
            } else {
                String m = decrypt_string.decrypt(new int[]{53390, 86841, 99160, 111262, 98833, 209, 86841, 99160, 112619, 114206, 209, 195, 221, 207});
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[]{49935, 84145, 104968, 80, 96, 110, 102, 107}),m , decrypt_string.decrypt(new int[]{51298}));
            }
            // mCertName may be null here if init never set it.
            OaidParam oaidParam = new OaidParam();
            oaidParam.setOaid(oaid);
            oaidParam.setAssetsFileName(mCertName);
            oaidParam.setOaidLibraryName(mOaidLibraryName);
            oaidParam.setOaidVersion(mOaidSDKVersion);
            callback.onOaidResult(oaidParam, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever the last init read, or the field's starting value.
     */
    public String getOaidCache() {
        Log.d(decrypt_string.decrypt(new int[]{42169, 246, 216, 208, 221, 234, 253, 242}), decrypt_string.decrypt(new int[]{51459, 100301, 112144, 103003, 100142, 84660, 105173, 105267, 114567, 76, 66, 74, 71, 79385}) + OaidCache);
        return OaidCache;
    }

    /**
     * Returns true if the ABI line is empty or null, contains a fixed substring, or the device
     * runs API level 21 (Android 5.0) or lower.
     */
    public boolean isSimulator() {
        String cpuabi= getInstance().getCPUABI();
        Log.d(decrypt_string.decrypt(new int[]{1278, 177, 159, 151, 154, 173, 186, 181}), decrypt_string.decrypt(new int[]{24422, 15, 8, 15, 18, 15, 7, 10, 15, 28, 3, 41, 47, 39, 34, 70, 75, 75, 88, 70, 5, 22, 19, 39, 4, 15, 92}) + cpuabi);

        return TextUtils.isEmpty(cpuabi) || cpuabi.contains(decrypt_string.decrypt(new int[]{14798, 182, 246, 248})) || Build.VERSION.SDK_INT <= 21;
    }

    /**
     * Runs one shell command and returns only the first line it prints; readLine gives null when
     * there is no output. Any exception returns a fixed fallback string.
     */
    public String getCPUABI() {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(decrypt_string.decrypt(new int[]{44939, 236, 238, 255, 251, 249, 228, 251, 171, 249, 228, 165, 251, 249, 228, 239, 254, 232, 255, 165, 232, 251, 254, 165, 234, 233, 226}));
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            return br.readLine();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{31806});
    }

    /**
     * A null input returns false. String.matches must match the whole string, not part of it.
     */
    public static boolean isZeroOaid(String newoaid) {
        if (null != newoaid &&
                newoaid.matches(decrypt_string.decrypt(new int[]{56050, 172, 169, 194, 175, 137, 202, 143, 223, 169, 194, 175, 137, 198, 143, 223, 169, 194, 175, 137, 198, 143, 223, 169, 194, 175, 137, 198, 143, 223, 169, 194, 175, 137, 195, 192, 143, 214}))) {
            return true;
        }
        return false;
    }
}
