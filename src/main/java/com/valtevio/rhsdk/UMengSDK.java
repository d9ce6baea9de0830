/*
 * Wraps the Umeng analytics SDK as one shared instance for the rest of the SDK layer.
 * parseSDKParams copies a debug flag, app key and channel out of SDKParams; initSDK then starts
 * Umeng only when YDSDK reports a granted policy, and it always registers activity lifecycle
 * callbacks. The isSDKInit flag, set only by a successful initSDK, gates the sign-in and sign-off
 * events, so those calls are silent no-ops until initialisation has happened.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syraria.sdk.UYMManager;

public class UMengSDK {
    private static final String TAG = "YDSDK";
    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static UMengSDK instance;

    /**
     * Stays false until parseSDKParams overwrites it with the value read from the params.
     */
    private boolean DEBUG_MODES = false;

    private String appKey;
    private String channel;
    /**
     * Becomes true only inside the policy-granted branch of initSDK and is never reset, so
     * loginEvent and logoutEvent do nothing before that branch has run.
     */
    private boolean isSDKInit = false;

    public static UMengSDK getInstance() {
        if (instance == null) {
            instance = new UMengSDK();
        }
        return instance;
    }

    /**
     * 这里包含接入渠道所有需要配置的参数
     */
    public void parseSDKParams(SDKParams params) {
        // Each key name is decrypted at call time before the lookup; getAppKey and getChannel
        // return null until this method has run.
        DEBUG_MODES = params.getBoolean(decrypt_string.decrypt(new int[]{13311,166,187,173,183,160,187,186,189,170,184,160,178,176,187,186,172}));
        appKey = params.getString(decrypt_string.decrypt(new int[]{46486,195,219,243,248,241,201,215,198,198,221,211,207}));
        channel = params.getString(decrypt_string.decrypt(new int[]{64428,249,225,201,194,203,243,239,228,237,226,226,233,224}));
    }

    public void initSDK(Activity activity){
        // If the policy result is false, Umeng is not initialised and isSDKInit stays false, but
        // the lifecycle callback below is still installed.
        if(YDSDK.getInstance().getPolicyGrantResult()){
            UYMManager.enableYm3(YDSDK.getInstance().getApplication(), false);
            UYMManager.enableYm4(YDSDK.getInstance().getApplication(), false);
            // Umeng is initialised with the activity, the phone device type and a decrypted third
            // argument, and only after the two UYMManager calls above have each passed false.
            UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, decrypt_string.decrypt(new int[]{45401}));
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // The granted policy result is reported to Umeng only after init, and only on this
            // granted path.
            UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), true);
            isSDKInit = true;
        }
        // This replaces the callback on YDSDK each time initSDK runs; apart from onDestroy, every
        // handler only writes a debug log line.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{59142,95,66,85,66,77}), decrypt_string.decrypt(new int[]{56342,121,120,85,100,115,119,98,115,56,56,56}));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{2425,32,61,42,61,50}), decrypt_string.decrypt(new int[]{25573,138,139,182,145,132,151,145,203,203,203}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{39141,188,161,182,161,174}), decrypt_string.decrypt(new int[]{42363,20,21,41,30,8,14,22,30,85,85,85}));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{23795,170,183,160,183,184}), decrypt_string.decrypt(new int[]{37155,76,77,109,70,84,106,77,87,70,77,87,13,13,13}));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[]{13792,185,164,179,164,171}), decrypt_string.decrypt(new int[]{26602,133,132,184,143,155,159,143,153,158,186,143,152,135,131,153,153,131,133,132,184,143,153,159,134,158,196,196,196}));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{29423,182,171,188,171,164}), decrypt_string.decrypt(new int[]{18707,124,125,80,124,125,117,122,116,102,97,114,103,122,124,125,80,123,114,125,116,118,119,61,61,61}));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{48847,150,139,156,139,132}), decrypt_string.decrypt(new int[]{18718,113,112,95,125,106,119,104,119,106,103,76,123,109,107,114,106,48,48,48}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{3522,155,134,145,134,137}), decrypt_string.decrypt(new int[]{61190,105,104,84,99,117,114,103,116,114,40,40,40}));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{51086,215,202,221,202,197}), decrypt_string.decrypt(new int[]{5589,186,187,133,180,160,166,176,251,251,251}));
            }

            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{48126,167,186,173,186,181}), decrypt_string.decrypt(new int[]{57872,127,126,67,100,127,96,62,62,62}));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{43804,69,88,79,88,87}), decrypt_string.decrypt(new int[]{33697,206,207,227,192,194,202,241,211,196,210,210,196,197,143,143,143}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{1931,210,207,216,207,192}), decrypt_string.decrypt(new int[]{27431,72,73,99,66,84,83,85,72,94,9,9,9}));
                // Calls Umeng's kill-process hook with the YDSDK context whether or not the policy
                // branch above initialised Umeng.
                MobclickAgent.onKillProcess(YDSDK.getInstance().getContext());
            }
        });
    }

    /**
     * The parameter channel shadows the field of the same name, and the arguments are passed to
     * Umeng as channel first, then userId.
     */
    public void loginEvent(String userId, String channel){
        if(!isSDKInit){
            return;
        }
        MobclickAgent.onProfileSignIn(channel, userId);
    }

    /**
     * Returns without reporting anything if initSDK never reached its policy-granted branch.
     */
    public void logoutEvent(){
        if(!isSDKInit){
            return;
        }
        MobclickAgent.onProfileSignOff();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDEBUG_MODES() {
        return DEBUG_MODES;
    }
}
