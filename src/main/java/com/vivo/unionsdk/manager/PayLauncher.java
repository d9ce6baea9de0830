/*
 * Gates payment and user-center launches on the version code that Helpers.getAppVersionCode
 * reports for a fixed package, then either sends a jump command, deep-links into a client
 * activity, or reports failure. Each start method clears the stored request with resetState,
 * checks a running flag and version thresholds, and records the activity, pay info, callback and
 * payMode. handleError, handlePayState and onResume then act on that stored state.
 * dispatchPayResult replays the request through SdkManager by payMode, and notifyPayFailure
 * reports failure. Both clear the state afterwards, except when no activity is stored, so a start
 * method must run before them.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connection.PluginServiceClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayLauncher {

    /**
     * Application context, so this object holds no Activity through this field; it is used for
     * version lookups, config reads and toasts.
     */
    private final Context appContext;

    /**
     * Indicates which flow is currently active.
     * <ul>
     *     <li>{@code 0} &mdash; started by {@link #startPayByType}.</li>
     *     <li>{@code 1} &mdash; started by {@link #startPayWithInfo}.</li>
     *     <li>{@code 2} &mdash; started by {@link #jumpToClientPay}.</li>
     * </ul>
     */
    private int payMode = -1;

    /**
     * Request captured by startPayWithInfo or jumpToClientPay; it is replayed to SdkManager and
     * turned into an OrderResultInfo on failure.
     */
    private VivoPayInfo payInfo;

    private VivoPayCallback payCallback;
    /**
     * Set only by jumpToClientPay and forwarded to SdkManager.payWithType when payMode is 2.
     */
    private int lastErrorCode = -1;
    /**
     * Target of dispatchPayResult and handleError; while it is null both only log and return.
     */
    private Activity activity;

    /**
     * Re-entry guard for startPayWithInfo: while it is true, a new call returns true without
     * storing anything. It is cleared by resetRunningFlags or by a mode-1 failure.
     */
    private boolean payInProgress = false;
    /**
     * Re-entry guard for startPayByType, cleared by resetRunningFlags or by a mode-0 failure.
     */
    private boolean payStarted = false;
    /**
     * Set by handlePayState when payment can proceed; onResume consumes it to replay the request
     * once. Each start method clears it.
     */
    private boolean pendingResume = false;

    PayLauncher(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the stored request. The running flags are cleared only when the version lookup
     * returns zero or less; a positive version leaves payStarted and payInProgress as they were.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        lastErrorCode = -1;
        activity = null;

        int appVersionCode = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{58097,146,158,156,223,135,152,135,158,223,130,149,154,129,157,132,150,152,159}));
        if (appVersionCode > 0) {
            return;
        }

        resetRunningFlags();
    }

    /**
     * True only on a vivo mobile with a non-negative version below 600, for example 450; a
     * negative lookup result gives false.
     */
    private boolean isLegacyVivoMobile() {
        int appVersionCode = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{7695,108,96,98,33,121,102,121,96,33,124,107,100,127,99,122,104,102,97}));
        if (appVersionCode < 0) {
            return false;
        }
        return appVersionCode < 600 && Helpers.isVivoMobile();
    }

    public void resetRunningFlags() {
        payStarted = false;
        payInProgress = false;
    }

    public boolean startPayByType(Activity activity, int payType) {
        LOG.i(decrypt_string.decrypt(new int[]{50795,42,27,27,40,3,14,8,0,14,25}), decrypt_string.decrypt(new int[]{58948,39,44,33,39,47,2,43,54,8,43,35,45,42,100,121,100}) + payType + decrypt_string.decrypt(new int[]{65376,76,64,1,3,20,9,22,9,20,25,93}) + activity);
        resetState();
        pendingResume = false;

        // Returns true before any request or payMode is stored, so a later handleError or dispatch
        // finds payMode at -1.
        boolean blockForLegacyPay = payStarted || isLegacyVivoMobile();
        if (blockForLegacyPay) {
            return true;
        }

        payStarted = true;
        payMode = 0;

        this.activity = activity;
        int pkgVersion = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{47457,2,14,12,79,23,8,23,14,79,18,5,10,17,13,20,6,8,15}));

        String minVersionValue = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{57146,79,84,83,85,84,123,74,81,108,95,72,73,83,85,84}),
                decrypt_string.decrypt(new int[]{36171}));
        String mustPayValue = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{45722,252,245,232,249,255,207,234,254,251,238,255}),
                decrypt_string.decrypt(new int[]{36171}));
        // Boolean.parseBoolean yields true only for the text "true" in any case; anything else,
        // including null, gives false.
        boolean mustPay = Boolean.parseBoolean(mustPayValue);

        // Stays -1 when the config value is empty or not a number, so the last version test below
        // cannot fire in that case.
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionValue)) {
            try {
                minVersion = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{50795,42,27,27,40,3,14,8,0,14,25}), decrypt_string.decrypt(new int[]{11408,243,248,245,243,251,214,255,226,220,255,247,249,254}), e);
            }
        }

        // Any match fails the launch. For example, payType 2 with version 500 fails, and so does a
        // non-vivo device with version 700, a minVersion of 800 and mustPay set to true.
        if (pkgVersion < 0
                || (payType == 0 && pkgVersion < 9)
                || (payType == 2 && pkgVersion < 600)
                || (!Helpers.isVivoMobile() && pkgVersion < 600)
                || (!Helpers.isVivoMobile() && pkgVersion < minVersion && mustPay)) {
            handleError(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{50795,42,27,27,40,3,14,8,0,14,25}), decrypt_string.decrypt(new int[]{624,19,24,21,19,27,54,31,2,60,31,23,25,30,80,77,77,77,80,65}));
            return false;
        }

        // Version 600 or above sends jump command 25 and returns false; a lower version reaches
        // the else branch and returns true without jumping. Example: payType 0, version 100, on a
        // vivo mobile returns true.
        if (pkgVersion >= 600) {
            LOG.i(decrypt_string.decrypt(new int[]{50795,42,27,27,40,3,14,8,0,14,25}), decrypt_string.decrypt(new int[]{33295,108,103,106,108,100,73,96,125,67,96,104,102,97,47,50,50,50,47,60}));
            sendJumpCommand(activity);
        } else if (pkgVersion < 600) {
            LOG.i(decrypt_string.decrypt(new int[]{50795,42,27,27,40,3,14,8,0,14,25}), decrypt_string.decrypt(new int[]{34111,92,87,90,92,84,121,80,77,115,80,88,86,81,31,2,2,2,31,13}));
            return true;
        }
        return false;
    }

    /**
     * Stores the activity first so that handleError has a target when the version is below 3370;
     * the version is read through the passed activity rather than appContext.
     */
    public boolean checkSdkVersionForLegacy(Activity activity) {
        this.activity = activity;
        int pkgVersion = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{29889,162,174,172,239,183,168,183,174,239,178,165,170,177,173,180,166,168,175}));
        if (pkgVersion < 3370) {
            handleError(0, true);
            return false;
        } else {
            return true;
        }
    }

    public boolean supportsPayAbility() {
        // Asks CommandClient whether the client supports a fixed ability key; the other two
        // supports methods follow the same pattern with their own keys.
        return CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{31249,114,126,126,125,93,120,118,121,101})) ? true : false;
    }

    public boolean supportsPayQueryAbility() {
        return CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{11926,250,255,248,243,247,228,219,249,226,249,228})) ? true : false;
    }

    public boolean supportsSignAbility() {
        return CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{25098,121,111,105,120,111,126,107,120,115})) ? true : false;
    }

    void onResume() {
        LOG.i(decrypt_string.decrypt(new int[]{63262,95,110,110,93,118,123,125,117,123,108}), decrypt_string.decrypt(new int[]{51796,59,58,7,48,63,29,58,61,32,18,61,58,61,39,60,49,48,120,116,57,23,60,49,55,63,49,48,21,55,32,61,59,58,116,105,116}) + payMode + decrypt_string.decrypt(new int[]{53551,3,15,66,102,65,92,91,78,67,67,105,70,65,70,92,71,15,18,15}) + pendingResume);
        // Replays the stored request only once per handlePayState(true, …) call, because the flag
        // is cleared right after.
        if (pendingResume) {
            dispatchPayResult();
        }
        pendingResume = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 with no extra payload, sent under the caller's package name.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Re-dispatches the stored request to {@link SdkManager} according to the
     * active flow, then clears the stored state.
     */
    private void dispatchPayResult() {
        LOG.i(decrypt_string.decrypt(new int[]{6071,246,199,199,244,223,210,212,220,210,197}), decrypt_string.decrypt(new int[]{32692,213,215,192,221,219,218,231,193,215,215,148,137,148}) + payMode);
        if (activity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{6071,246,199,199,244,223,210,212,220,210,197}), decrypt_string.decrypt(new int[]{17840,209,211,196,217,223,222,227,197,211,211,213,195,195,156,144,210,197,196,144,221,241,211,196,217,198,217,196,201,144,217,195,144,222,197,220,220,145}));
            return;
        }

        // Mode 0 reopens the user center, mode 1 retries pay, and mode 2 retries payWithType with
        // the saved error code. Mode -1 only falls through to resetState.
        switch (payMode) {
            case 0:
                SdkManager.getInstance().startUserCenter(activity);
                break;
            case 1:
                SdkManager.getInstance().pay(activity, payInfo, payCallback);
                break;
            case 2:
                SdkManager.getInstance().payWithType(activity, payInfo, payCallback, lastErrorCode);
                break;
            default:
                break;
        }

        resetState();
    }

    public boolean startPayWithInfo(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        resetState();
        pendingResume = false;

        // isLegacyPayAllowed returning true, for example payType 0 with version 300 on a vivo
        // mobile, also returns true here without storing the request.
        boolean blockForV10 = payInProgress || isLegacyPayAllowed(payType);
        if (blockForV10) {
            return true;
        }

        payInProgress = true;
        payMode = 1;

        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        int pkgVersion = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{17987,32,44,46,109,53,42,53,44,109,48,39,40,51,47,54,36,42,45}));
        String minVersionValue = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{32968,189,166,161,167,166,137,184,163,158,173,186,187,161,167,166}),
                decrypt_string.decrypt(new int[]{18180}));
        String mustPayValue = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{36684,42,35,62,47,41,25,60,40,45,56,41}),
                decrypt_string.decrypt(new int[]{18180}));

        int minVersion = -1;
        boolean mustPay = Boolean.parseBoolean(mustPayValue);
        if (!TextUtils.isEmpty(minVersionValue)) {
            try {
                minVersion = Integer.parseInt(minVersionValue);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{50531,34,19,19,32,11,6,0,8,6,17}), decrypt_string.decrypt(new int[]{33849,90,81,92,90,82,127,86,75,117,86,94,80,87}), e);
            }
        }

        final String TAG = decrypt_string.decrypt(new int[]{50531,34,19,19,32,11,6,0,8,6,17});
        // Fails when an order number is present and the version is below 1800, or when a withhold
        // payment is requested below 2110. Example: order "A1" with version 1700 fails; a null
        // payInfo with version 1700 passes this test.
        boolean unsupported = !(payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo()) || pkgVersion >= 1800)
                || (payInfo != null && payInfo.isWithHoldPay() && pkgVersion < 2110);
        if (unsupported) {
            handleError(0, true);
            return false;
        }

        // Same thresholds as startPayByType; 600 and above jumps and returns false, anything lower
        // returns true.
        if (pkgVersion < 0
                || (payType == 0 && pkgVersion < 9)
                || (payType == 2 && pkgVersion < 600)
                || (!Helpers.isVivoMobile() && pkgVersion < 600)
                || (!Helpers.isVivoMobile() && pkgVersion < minVersion && mustPay)) {
            handleError(0, true);
            LOG.i(TAG, decrypt_string.decrypt(new int[]{18379,168,163,174,168,160,141,164,185,135,164,172,162,165,235,246,246,246,235,250}));
            return false;
        }

        if (pkgVersion >= 600) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{31837,62,53,56,62,54,27,50,47,17,50,58,52,51,125,96,96,96,125,110}));
            sendJumpCommand(activity);
        } else if (pkgVersion < 600) {
            LOG.i(TAG, decrypt_string.decrypt(new int[]{20590,13,6,11,13,5,40,1,28,34,1,9,7,0,78,83,83,83,78,92}));
            return true;
        }
        return false;
    }

    public boolean checkSdkVersionForNew(Activity activity) {
        this.activity = activity;
        int pkgVersion = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{24683,8,4,6,69,29,2,29,4,69,24,15,0,27,7,30,12,2,5}));
        // Threshold here is 4200. On failure, handleError(0, true) deep-links into the client when
        // the activity is not finishing.
        if (pkgVersion < 4200) {
            handleError(0, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the version through the caller's context and returns true from 5320 upwards.
     */
    public boolean isHighVersionAvailable(Context context) {
        int pkgVersion = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{13171,16,28,30,93,5,26,5,28,93,0,23,24,3,31,6,20,26,29}));
        return (pkgVersion >= 5320);
    }

    public boolean jumpToClientPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb, int errorCode, int payType, boolean closeFlag) {
        resetState();
        pendingResume = false;

        int currentPkgVersion = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{59753,10,6,4,71,31,0,31,6,71,26,13,2,25,5,28,14,0,7}));
        LOG.i(decrypt_string.decrypt(new int[]{37103,174,159,159,172,135,138,140,132,138,157}), decrypt_string.decrypt(new int[]{58853,140,130,139,138,151,128,164,149,149,166,141,128,134,142,163,138,151,181,132,156,171,138,146,201,197,132,149,142,179,128,151,150,140,138,139,197,216,197}) + currentPkgVersion);

        // Each rule can only set the flag, never clear it. Example: closeFlag true with version
        // 1400 is blocked even on a vivo mobile with no order number.
        boolean jumpBlocked = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            jumpBlocked = currentPkgVersion < 1800;
        }
        if (currentPkgVersion < 21) {
            jumpBlocked = true;
        }
        if (currentPkgVersion < 600 && !Helpers.isVivoMobile()) {
            jumpBlocked = true;
        }
        if (closeFlag && currentPkgVersion < 1500) {
            jumpBlocked = true;
        }

        Activity surfaceActivity = SdkManager.getInstance().getTopActivity();
        // Execution continues only when the jump is blocked and a top activity exists; otherwise
        // the method returns true and stores nothing.
        if (!jumpBlocked || surfaceActivity == null) {
            LOG.w(decrypt_string.decrypt(new int[]{37103,174,159,159,172,135,138,140,132,138,157}), decrypt_string.decrypt(new int[]{61210,124,117,104,121,127,83,116,105,110,123,118,118,58,39,58}) + jumpBlocked + decrypt_string.decrypt(new int[]{60045,161,173,249,226,253,204,238,249,228,251,228,249,244,173,176,173}) + surfaceActivity);
            return true;
        }

        // The stored state is recorded before the jump, so a later handleError or handlePayState
        // can replay or fail this request as mode 2.
        this.payMode = 2;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = cb;
        this.lastErrorCode = errorCode;

        HashMap<String, String> params = new HashMap<>();
        // These are the same parameters handleError sends, except that closeFlag is fixed to true
        // here; the link is opened from the top activity, not from the caller.
        params.put(decrypt_string.decrypt(new int[]{50700,102,83,120,117,124,105}), String.valueOf(26));
        params.put(decrypt_string.decrypt(new int[]{7915,141,132,153,136,142,162,133,152,159,138,135,135}), String.valueOf(true));
        String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{40992,86,73,86,79,85,78,73,79,78,26,15,15,85,78,73,79,78,14,86,73,86,79,14,67,79,77,15,79,80,69,78,74,85,77,80}), params);
        JumpUtils.jumpToClientActivity(surfaceActivity, url, appContext.getPackageName(), null);
        return false;
    }

    void handleError(int errorCode, boolean closeFlag) {
        if (activity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{43036,93,108,108,95,116,121,127,119,121,110}), decrypt_string.decrypt(new int[]{56007,168,169,134,183,183,132,175,162,164,172,162,163,235,231,165,178,179,231,170,134,164,179,174,177,174,179,190,231,174,180,231,169,178,171,171,230}));
            return;
        }

        boolean finishing = activity.isFinishing();
        LOG.i(decrypt_string.decrypt(new int[]{43036,93,108,108,95,116,121,127,119,121,110}), decrypt_string.decrypt(new int[]{3442,29,28,51,2,2,49,26,23,17,25,23,22,94,82,17,29,22,23,82,79,82}) + errorCode + decrypt_string.decrypt(new int[]{49928,36,40,110,103,122,107,109,65,102,123,124,105,100,100,40,53,40}) + closeFlag + decrypt_string.decrypt(new int[]{10214,202,198,139,165,142,131,133,141,131,130,167,133,146,143,137,136,198,219,198}) + payMode + decrypt_string.decrypt(new int[]{35868,48,60,125,127,104,117,106,117,104,101,90,117,114,117,111,116,121,120,60,33,60}) + finishing);

        // Error codes 0 and 101 with a live activity deep-link into the client, passing closeFlag
        // through. Otherwise closeFlag chooses between reporting failure and replaying the stored
        // request.
        if (!finishing && (errorCode == 0 || errorCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{30032,58,15,36,41,32,53}), String.valueOf(26));
            params.put(decrypt_string.decrypt(new int[]{3338,108,101,120,105,111,67,100,121,126,107,102,102}), String.valueOf(closeFlag));
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{60443,109,114,109,116,110,117,114,116,117,33,52,52,110,117,114,116,117,53,109,114,109,116,53,120,116,118,52,116,107,126,117,113,110,118,107}), params);
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(), null);
        } else {
            if (closeFlag) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
        }
    }

    void handlePayState(boolean canPay, boolean closeFlag, int errorCode) {
        LOG.i(decrypt_string.decrypt(new int[]{14048,161,144,144,163,136,133,131,139,133,146}), decrypt_string.decrypt(new int[]{1085,82,83,124,77,86,116,83,78,73,92,81,81,88,89,17,29,78,72,94,94,88,78,78,29,0,29}) + canPay + decrypt_string.decrypt(new int[]{306,30,18,84,93,64,81,87,123,92,65,70,83,94,94,18,15,18}) + closeFlag + decrypt_string.decrypt(new int[]{16933,9,5,64,87,87,102,74,65,64,5,24,5}) + errorCode);
        // When payment is refused, closeFlag true reports failure. Otherwise the request is
        // replayed and the current time is saved as the last pay time through ConfigProvider.
        if (canPay == false) {
            if (closeFlag == true) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
            if (closeFlag == false) {
                ConfigProvider.getInstance(appContext).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // An immediate replay happens only when the account info is a PluginServiceClient. In
            // every case pendingResume is set so that onResume replays again.
            if (SdkManager.getInstance().getAccountInfo() instanceof PluginServiceClient) {
                dispatchPayResult();
            }
            pendingResume = true;
        }
    }

    private void notifyPayFailure() {
        String message = decrypt_string.decrypt(new int[]{5538,79294,212,203,212,205,94895,83715,85547,83146,95856,88916,79295,94882,94226,92138,94862,85547,105831,85139,104583});
        // Mode 0 reports through SdkManager.onError; modes 1 and 2 call the pay callback with -1.
        // Only modes 0 and 1 clear their running flag, and each of the three modes shows the same
        // toast.
        switch (payMode) {
            case 0:
                SdkManager.getInstance().onError(decrypt_string.decrypt(new int[]{44720,128}));
                payStarted = false;
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkManager.getInstance().dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                SdkManager.getInstance().dispatchPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Runs for every payMode, including -1, where nothing else happens.
        resetState();
    }

    /**
     * Despite its use as a block in startPayWithInfo, this returns true only for payType 0 on a
     * vivo mobile with a version from 9 up to 599. A negative lookup result gives false.
     */
    private boolean isLegacyPayAllowed(int payType) {
        int appVersionCode = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{21967,172,160,162,225,185,166,185,160,225,188,171,164,191,163,186,168,166,161}));
        if (appVersionCode < 0) {
            return false;
        }
        return payType == 0 && appVersionCode < 600 && appVersionCode >= 9 && Helpers.isVivoMobile();
    }

}
